// Stand-in for BGABanner's (cn.bingoogolapple.bgabanner) BGALocalImageSize: the size bounds local banner pictures are decoded to.
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {

    private final int maxWidth;
    private final int maxHeight;
    private final float minWidth;
    private final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    int getMaxWidth() {
        return maxWidth;
    }

    int getMaxHeight() {
        return maxHeight;
    }

    float getMinWidth() {
        return minWidth;
    }

    float getMinHeight() {
        return minHeight;
    }
}
