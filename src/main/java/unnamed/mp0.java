package unnamed;

/**
 * The fields of a sequence parameter set, as NalUnitUtil.parseSpsPayload reads them.
 */
public final class mp0 {
    public final int profileIdc;
    public final int constraintFlags;
    public final int levelIdc;
    public final int spsId;
    public final int width;
    public final int height;
    public final float pixelRatio;
    public final boolean separateColorPlane;
    public final boolean frameMbsOnly;
    public final int frameNumLength;
    public final int picOrderCountType;
    public final int picOrderCountLsbLength;
    public final boolean deltaPicOrderAlwaysZero;

    public mp0(int profileIdc, int constraintFlags, int levelIdc, int spsId, int width, int height, float pixelRatio, boolean separateColorPlane, boolean frameMbsOnly, int frameNumLength, int picOrderCountType, int picOrderCountLsbLength, boolean deltaPicOrderAlwaysZero) {
        this.profileIdc = profileIdc;
        this.constraintFlags = constraintFlags;
        this.levelIdc = levelIdc;
        this.spsId = spsId;
        this.width = width;
        this.height = height;
        this.pixelRatio = pixelRatio;
        this.separateColorPlane = separateColorPlane;
        this.frameMbsOnly = frameMbsOnly;
        this.frameNumLength = frameNumLength;
        this.picOrderCountType = picOrderCountType;
        this.picOrderCountLsbLength = picOrderCountLsbLength;
        this.deltaPicOrderAlwaysZero = deltaPicOrderAlwaysZero;
    }
}
