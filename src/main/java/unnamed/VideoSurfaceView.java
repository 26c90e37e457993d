package unnamed;

import android.content.Context;
import android.view.SurfaceView;

import com.ooyala.android.player.StreamPlayer;
import com.ooyala.android.util.DebugMode;

/*package*/ class VideoSurfaceView extends SurfaceView {
	
		final StreamPlayer player;
		
		VideoSurfaceView(StreamPlayer player, Context context){
			super(context);
			this.player = player;
		}
		
		@Override
		protected void onMeasure(int wSpec, int hSpec) {
			// get requested dimensions
			DebugMode.logD("VisualOnStreamPlayer", "Remeasuring Surface: " + MeasureSpec.toString(wSpec) + "," + MeasureSpec.toString(hSpec));
			
			// Player videoWidth and videoHeight must be nonzero here, or the integer divisions
			// below throw. Spec modes are ignored; only sizes count.
			int rwidth = MeasureSpec.getSize(wSpec); // requested width
			int rheight = MeasureSpec.getSize(hSpec); // requested height
			
			// calculate "max" width/height for our video at correct aspect
			int cwidth = rwidth, cheight = rwidth * player.videoHeight / player.videoWidth;
			
			// check whether the scaled height overflows the requested height
			int offset = (rheight - cheight) / 2;
			if (offset < 0) {
				// too tall, decrease both width and height based on video height
				cheight = rheight;
				// Example: 1280x720 requested, 640x480 video gives height 960, too tall, so refit
				// to 960x720.
				cwidth = rheight * player.videoWidth / player.videoHeight;
				offset = (rwidth - cwidth) / 2;
			}
			
			// finally commit the size
			setMeasuredDimension(cwidth, cheight);			

			DebugMode.logD("VisualOnStreamPlayer", "Surface remeasured to: " + cwidth + "," + cheight);
		}
	}
