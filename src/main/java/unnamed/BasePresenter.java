package unnamed;

import java.io.Serializable;

/**
 * The logic of an SDK form: gets the form and the screen's params once the form's views exist.
 */
public interface BasePresenter {

    void attachView(HostView view, Serializable params);

    void detachView();
}
