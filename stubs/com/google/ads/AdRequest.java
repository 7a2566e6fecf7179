/*
 * Stand-in for the ad SDK's AdRequest (an ad service, not rebuilt here): what AdView.loadAd takes.
 */
package com.google.ads;

public class AdRequest
{
}
