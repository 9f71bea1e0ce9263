package com.cyrinix.magazine.doublepage.coordinate;

public class TLCoordinates extends Coordinates {
}
