/*
 * Stand-in for the android-pdfview library's PDFView, which no registry here serves. It renders
 * no PDF: it opens the asset, counts its pages (its "/Type /Page" objects) and draws the number of
 * the page that is shown.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int pageCount;
	private int currentPage;

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(48);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public Configurator fromAsset(String assetName) {
		return new Configurator(assetName);
	}

	/** Zero-based index of the page shown. */
	public int getCurrentPage() {
		return currentPage;
	}

	/** Shows the page with this one-based number, kept within the document. */
	public void jumpTo(int page) {
		currentPage = Math.max(0, Math.min(page, pageCount) - 1);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
	}

	public class Configurator {

		private final String assetName;

		Configurator(String assetName) {
			this.assetName = assetName;
		}

		/**
		 * Counts pages at once on the calling thread, unlike the library, whose load decodes the
		 * document in a background task. Here the page count and the first page are already set
		 * when load returns.
		 */
		public void load() {
			pageCount = 0;
			try (InputStream in = getContext().getAssets().open(assetName)) {
				Matcher pages = PAGE.matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
				while (pages.find())
					pageCount++;
			} catch (IOException e) {
				e.printStackTrace();
			}
			jumpTo(1);
		}
	}
}
