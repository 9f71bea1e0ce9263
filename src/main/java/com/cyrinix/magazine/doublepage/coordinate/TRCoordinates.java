package com.cyrinix.magazine.doublepage.coordinate;

/**
 * The turn from the spread's top-right corner: the right page folds over toward the other side.
 */
public class TRCoordinates extends Coordinates
{
	public TRCoordinates()
	{
		// Corner (width, 0); the page hinges at the spine.
		super(true, false);
	}
}
