/*
 * Hands out one TextureRegion per asset name under gfx/ and caches it on first use. The region
 * holds only the PNG's width and height, because inJustDecodeBounds makes BitmapFactory read the
 * header and skip the pixels.
 */
package textureManager;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TextureManager
{
	private final Context mContext;
	private final HashMap<String, TextureRegion> mTextureRegions = new HashMap<>();

	public TextureManager(final Context pContext)
	{
		mContext = pContext;
	}

	/** The region of gfx/<name>.png in the assets, decoded once. */
	public TextureRegion getTextureRegion(final String pName)
	{
		TextureRegion region = mTextureRegions.get(pName);
		if (region == null)
		{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = mContext.getAssets().open("gfx/" + pName + ".png"))
			{
				BitmapFactory.decodeStream(in, null, options);
			}
			catch (final IOException e)
			{
				// Nothing is cached for a missing asset, so every request for that name throws
				// again.
				throw new IllegalArgumentException("No texture " + pName, e);
			}
			region = new TextureRegion(options.outWidth, options.outHeight);
			mTextureRegions.put(pName, region);
		}
		return region;
	}
}
