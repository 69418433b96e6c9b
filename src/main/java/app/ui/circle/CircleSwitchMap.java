package app.ui.circle;

import android.widget.ImageView;

import com.mikhaellopez.circularimageview.CircularImageView;

// Ordinal lookup tables for switches over the view's enums and image scale types.
public final class CircleSwitchMap {
	/**
	 * Each table maps an enum ordinal to a case label starting at 1; a zero entry means no case
	 * matches and the switch falls to default.
	 */
	public static final int[] $SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$a_2;
	public static final int[] $SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$b_2;
	public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

	static {
		// Called for the class initialization of GradientDirection only; the returned array is discarded.
		CircularImageView.GradientDirection.values();
		// The sizes 4 and 5 must match the constant counts of GradientDirection and ShadowGravity, or indexing by a later
		// ordinal throws.
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$a_2 = new int[4];
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$a_2[0] = 1;
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$a_2[1] = 2;
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$a_2[2] = 3;
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$a_2[3] = 4;
		CircularImageView.ShadowGravity.values();
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$b_2 = new int[5];
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$b_2[0] = 1;
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$b_2[1] = 2;
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$b_2[2] = 3;
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$b_2[3] = 4;
		$SwitchMap$com$mikhaellopez$circularimageview$CircularImageView$b_2[4] = 5;
		// Sized from the platform enum so scale types with no case stay zero.
		$SwitchMap$android$widget$ImageView$ScaleType = new int[ImageView.ScaleType.values().length];
		$SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.CENTER_CROP.ordinal()] = 1;
		$SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 2;
		$SwitchMap$android$widget$ImageView$ScaleType[ImageView.ScaleType.FIT_CENTER.ordinal()] = 3;
	}
}
