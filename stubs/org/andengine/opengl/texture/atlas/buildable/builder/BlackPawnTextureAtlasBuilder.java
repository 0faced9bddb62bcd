/* Stand-in for AndEngine's BlackPawnTextureAtlasBuilder (stubs/): packs sources into the free rectangles left in the atlas. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T> implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	/** Empty space at the atlas edges, between sources, and around each source. */
	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		this.mBorderSpacing = pBorderSpacing;
		this.mSourceSpacing = pSourceSpacing;
		this.mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(final int pWidth, final int pHeight, final List<S> pSources) throws TextureAtlasBuilderException {
		// Every source takes one spacing more than its padded size, and the free area gets one
		// spacing more than the borders leave, so no spacing is needed after the last source.
		// The free space is kept as possibly overlapping rectangles {x, y, width, height}.
		final List<int[]> free = new ArrayList<int[]>();
		free.add(new int[] { 0, 0, pWidth - 2 * this.mBorderSpacing + this.mSourceSpacing,
				pHeight - 2 * this.mBorderSpacing + this.mSourceSpacing });
		final List<S> sources = new ArrayList<S>(pSources);
		sources.sort(Comparator.comparingInt((S s) -> Math.max(s.getTextureWidth(), s.getTextureHeight()))
				.thenComparingInt(s -> s.getTextureWidth() * s.getTextureHeight()).reversed());
		for (final S source : sources) {
			final int w = source.getTextureWidth() + 2 * this.mSourcePadding + this.mSourceSpacing;
			final int h = source.getTextureHeight() + 2 * this.mSourcePadding + this.mSourceSpacing;
			// Take the free rectangle that leaves the least room on its tighter side.
			int[] best = null;
			int bestScore = Integer.MAX_VALUE;
			// This stub takes the best-fitting free rectangle, while AndEngine's builder splits a
			// binary tree of nodes, so the two can place sources differently.
			for (final int[] rect : free) {
				final int score = Math.min(rect[2] - w, rect[3] - h);
				if (score >= 0 && score < bestScore) {
					best = rect;
					bestScore = score;
				}
			}
			if (best == null) {
				throw new TextureAtlasBuilderException("Sources do not fit in the " + pWidth + "x" + pHeight
						+ " atlas: no room for " + source.getTextureWidth() + "x" + source.getTextureHeight());
			}
			final int x = best[0];
			final int y = best[1];
			source.setTexturePosition(this.mBorderSpacing + x + this.mSourcePadding,
					this.mBorderSpacing + y + this.mSourcePadding);
			// Cut the placed area out of every free rectangle it overlaps.
			final List<int[]> next = new ArrayList<int[]>();
			for (final int[] r : free) {
				if (x >= r[0] + r[2] || x + w <= r[0] || y >= r[1] + r[3] || y + h <= r[1]) {
					next.add(r);
					continue;
				}
				if (x > r[0]) {
					next.add(new int[] { r[0], r[1], x - r[0], r[3] });
				}
				if (x + w < r[0] + r[2]) {
					next.add(new int[] { x + w, r[1], r[0] + r[2] - x - w, r[3] });
				}
				if (y > r[1]) {
					next.add(new int[] { r[0], r[1], r[2], y - r[1] });
				}
				if (y + h < r[1] + r[3]) {
					next.add(new int[] { r[0], y + h, r[2], r[1] + r[3] - y - h });
				}
			}
			// Drop rectangles that lie inside another one.
			free.clear();
			for (int i = 0; i < next.size(); i++) {
				final int[] r = next.get(i);
				boolean inside = false;
				for (int j = 0; j < next.size() && !inside; j++) {
					final int[] o = next.get(j);
					inside = j != i && r[0] >= o[0] && r[1] >= o[1] && r[0] + r[2] <= o[0] + o[2]
							&& r[1] + r[3] <= o[1] + o[3] && (j < i || !Arrays.equals(r, o));
				}
				if (!inside) {
					free.add(r);
				}
			}
		}
	}
}
