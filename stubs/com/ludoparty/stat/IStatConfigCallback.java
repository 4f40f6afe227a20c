// Replacement for the ludoparty stat library's config callback.
package com.ludoparty.stat;

public interface IStatConfigCallback {
    String getFlavor();

    String getLanguage();

    String getPkgName();

    String getPlatform();

    String getVersionName();

    boolean isFormal();
}
