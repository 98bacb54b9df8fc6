package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.renvalio.app.R;

/** The view binding of layout_info_message (an info line over a list), in the shape that the view-binding compiler writes. */
public final class LayoutInfoMessageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView infoMessageText;

    private LayoutInfoMessageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.infoMessageText = rootView.findViewById(R.id.info_message_text);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutInfoMessageBinding bind(View view) {
        return new LayoutInfoMessageBinding((FrameLayout) view);
    }
}
