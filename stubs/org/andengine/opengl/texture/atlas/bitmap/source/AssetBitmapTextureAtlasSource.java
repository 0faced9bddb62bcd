/* Stand-in for AndEngine's AssetBitmapTextureAtlasSource (stubs/): an asset image, sized from its PNG or JPEG header. */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;
	private int mTextureX;
	private int mTextureY;

	private AssetBitmapTextureAtlasSource(final String pAssetPath, final int pWidth, final int pHeight) {
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Opens the asset and reads the image size; a missing asset or an unknown format throws IOException. */
	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath)
			throws IOException {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			final int[] size = readSize(new DataInputStream(new BufferedInputStream(in)), pAssetPath);
			return new AssetBitmapTextureAtlasSource(pAssetPath, size[0], size[1]);
		}
	}

	private static int[] readSize(final DataInputStream pIn, final String pAssetPath) throws IOException {
		final int first = pIn.readUnsignedByte();
		final int second = pIn.readUnsignedByte();
		if (first == 0x89 && second == 'P') {
			// PNG: 8-byte signature, then the IHDR chunk: length, type, width, height.
			skip(pIn, 6 + 4 + 4);
			final int width = pIn.readInt();
			final int height = pIn.readInt();
			return new int[] { width, height };
		}
		if (first == 0xFF && second == 0xD8) {
			// JPEG: walk the segments up to a start-of-frame one, which holds the size.
			while (true) {
				int marker = pIn.readUnsignedByte();
				if (marker != 0xFF) {
					continue;
				}
				do {
					marker = pIn.readUnsignedByte();
				} while (marker == 0xFF);
				if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD9)) {
					continue;
				}
				final int length = pIn.readUnsignedShort();
				if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
					pIn.readUnsignedByte();
					final int height = pIn.readUnsignedShort();
					final int width = pIn.readUnsignedShort();
					return new int[] { width, height };
				}
				skip(pIn, length - 2);
			}
		}
		// Only PNG and JPEG are sized in this stub; AndEngine reads the bounds with BitmapFactory,
		// which also decodes formats such as GIF and WebP.
		throw new IOException("Not a PNG or JPEG image: " + pAssetPath);
	}

	private static void skip(final DataInputStream pIn, final int pCount) throws IOException {
		for (int i = 0; i < pCount; i++) {
			pIn.readUnsignedByte();
		}
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	@Override
	public int getTextureWidth() {
		return this.mWidth;
	}

	@Override
	public int getTextureHeight() {
		return this.mHeight;
	}

	@Override
	public void setTexturePosition(final int pTextureX, final int pTextureY) {
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
	}
}
