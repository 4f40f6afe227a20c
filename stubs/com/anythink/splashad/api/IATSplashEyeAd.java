// Stand-in for the TopOn splash SDK's IATSplashEyeAd.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
