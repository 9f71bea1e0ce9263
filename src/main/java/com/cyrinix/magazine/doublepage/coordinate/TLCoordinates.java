package com.cyrinix.magazine.doublepage.coordinate;

/**
 * The turn from the spread's top-left corner: the left page folds over toward the other side.
 */
public class TLCoordinates extends Coordinates
{
	public TLCoordinates()
	{
		// Corner (0, 0); the page hinges at the spine.
		super(false, false);
	}
}
