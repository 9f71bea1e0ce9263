package com.cyrinix.magazine.embedded;

public class EmbeddedInfo {
}
