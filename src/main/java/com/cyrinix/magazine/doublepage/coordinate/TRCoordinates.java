package com.cyrinix.magazine.doublepage.coordinate;

public class TRCoordinates extends Coordinates {
}
