package com.cyrinix.magazine.embedded;

public class TextEmbeddedInfo extends EmbeddedInfo {
}
