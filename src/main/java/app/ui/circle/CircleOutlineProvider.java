package app.ui.circle;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.mikhaellopez.circularimageview.CircularImageView;

public final class CircleOutlineProvider extends ViewOutlineProvider {
	public final CircularImageView circleView;

	public CircleOutlineProvider(CircularImageView view) {
		this.circleView = view;
	}

	@Override
	public void getOutline(View view, Outline outline) {
		// With no outline there is nothing to set.
		if (outline == null) {
			return;
		}
		// Both width and height use the circle's diameter, the smaller of the view's width and
		// height inside its padding, so the outline is a circle of that diameter anchored at the
		// top-left.
		int size = Math.min(this.circleView.getWidth() - this.circleView.getPaddingLeft() - this.circleView.getPaddingRight(),
				this.circleView.getHeight() - this.circleView.getPaddingTop() - this.circleView.getPaddingBottom());
		outline.setOval(0, 0, size, size);
	}
}
