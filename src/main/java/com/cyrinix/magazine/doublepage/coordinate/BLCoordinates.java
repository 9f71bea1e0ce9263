package com.cyrinix.magazine.doublepage.coordinate;

/**
 * The turn from the spread's bottom-left corner: the left page folds over toward the other side.
 */
public class BLCoordinates extends Coordinates
{
	public BLCoordinates()
	{
		// Corner (0, height); the page hinges at the spine.
		super(false, true);
	}
}
