// Stand-in for previewlibrary (not served here): one image that the previewer shows, by its address.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {

    String getUrl();
}
