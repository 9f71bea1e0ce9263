package com.cyrinix.magazine.doublepage.coordinate;

public class BRCoordinates extends Coordinates {
}
