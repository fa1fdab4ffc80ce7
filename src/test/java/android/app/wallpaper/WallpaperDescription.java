package android.app.wallpaper;

/** Robolectric 4.18.1's ShadowWallpaperManager names this API 36 type, which SDK 35 lacks. */
public class WallpaperDescription {
}
