// Stand-in for Play Games (not served; sign-in is not rebuilt here): the names of its API and scope.
package com.google.android.gms.games;

public final class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	private Games() {
	}
}
