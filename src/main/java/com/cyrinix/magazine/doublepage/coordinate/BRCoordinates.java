package com.cyrinix.magazine.doublepage.coordinate;

/**
 * The turn from the spread's bottom-right corner: the right page folds over toward the other side.
 */
public class BRCoordinates extends Coordinates
{
	public BRCoordinates()
	{
		// Corner (width, height); the page hinges at the spine.
		super(true, true);
	}
}
