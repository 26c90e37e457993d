/*
 * Wraps a stream player in a Runnable that sets that player's state to ERROR when run.
 */
package unnamed;

import com.ooyala.android.OoyalaPlayer.State;
import com.ooyala.android.player.StreamPlayer;

	class ErrorNotifier implements Runnable {
	
		final StreamPlayer player;
		
		ErrorNotifier(StreamPlayer player) {
			this.player = player;
		}
		
		/**
		 * Sets ERROR again on every run.
		 */
		public void run(){
			player.setState(State.ERROR);
		}
		
	}
