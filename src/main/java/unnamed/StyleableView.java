package unnamed;

import com.velvetec.ecomsdk.data.style.AppStyle;

public interface StyleableView {

    /** A null style leaves the layout's own look. */
    void applyStyle(AppStyle style);
}
