/*
 * A mutable feedback submission that holds the message text, up to three image values in fixed
 * slots image1 to image3, and a version string. Image slots that are not used stay null, and
 * nothing here checks that the slots are filled in order.
 */
package com.jalrarel.api.model.geendao.sever.body;

/**
 * 意见反馈
 */
public class FeedbackBody {

    private String content;
    private String image1;
    private String image2;
    private String image3;
    private String version;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
