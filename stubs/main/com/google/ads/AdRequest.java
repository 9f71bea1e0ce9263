/*
 * Stand-in for com.google.ads.AdRequest of the old Google AdMob SDK, which cannot be had here.
 * The ad service is not reachable, so a request carries nothing; AdView.loadAd only needs one.
 */
package com.google.ads;

public class AdRequest {
	public AdRequest() {
	}
}
