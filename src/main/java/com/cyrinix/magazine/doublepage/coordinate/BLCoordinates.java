package com.cyrinix.magazine.doublepage.coordinate;

public class BLCoordinates extends Coordinates {
}
