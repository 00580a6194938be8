// Stand-in for ZBar's scanner options (not served here). The camera is a device, so the stand-in
// scan (QrManager) uses only the title and description texts; the camera options are taken and
// left unused.
package cn.bertsir.zbar;

public class QrConfig {

    String titleText = "";
    String desText = "";
    boolean showTitle = true;
    boolean showDes = true;

    public static class Builder {

        private final QrConfig config = new QrConfig();

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setDesText(String text) {
            config.desText = text;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            config.showTitle = show;
            return this;
        }

        public Builder setShowDes(boolean show) {
            config.showDes = show;
            return this;
        }

        public Builder setShowLight(boolean show) {
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            return this;
        }

        public Builder setCornerColor(int color) {
            return this;
        }

        public Builder setLineColor(int color) {
            return this;
        }

        public Builder setLineSpeed(int speed) {
            return this;
        }

        public Builder setScanType(int type) {
            return this;
        }

        public Builder setScanViewType(int type) {
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            return this;
        }

        public Builder setPlaySound(boolean play) {
            return this;
        }

        public Builder setNeedCrop(boolean crop) {
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            return this;
        }

        public Builder setTitleTextColor(int color) {
            return this;
        }

        public Builder setShowZoom(boolean show) {
            return this;
        }

        public Builder setAutoZoom(boolean auto) {
            return this;
        }

        public Builder setFingerZoom(boolean finger) {
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
