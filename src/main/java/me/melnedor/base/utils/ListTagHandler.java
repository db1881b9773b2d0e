package me.melnedor.base.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Opening tags leave a zero-width SPAN_MARK_MARK marker. Closing tags turn the latest marker of
 * the same kind into styling spans.
 */
public class ListTagHandler implements Html.TagHandler {

	private static final int INDENT = 20;

	/**
	 * Only its leading margin is read, to offset bullets in nested lists.
	 */
	public static final BulletSpan BULLET_SPAN = new BulletSpan(INDENT / 2);

	/**
	 * Currently open list tags, innermost on top
	 */
	public Stack<String> tagStack = new Stack<>();

	/**
	 * Holds one counter per open ol, starting at 1. ul pushes no counter, so the stack only ever
	 * reflects ol nesting.
	 */
	public Stack<Integer> listIndexStack = new Stack<>();

	/**
	 * Removes the latest marker of markClass and covers the text from the marker to the end with
	 * the given spans.
	 */
	public final void applySpan(Editable output, Class markClass, boolean newLineWhenEnd, Object... spans) {
		int len = output.length();
		Object[] objs = output.getSpans(0, len, markClass);

		/**
		 * 选取最后一个
		 */
		Object obj = null;
		// Scanning from the end picks the most recently opened marker, so nested tags of the same
		// kind pair up correctly.
		for (int i = objs.length; i > 0; i--) {
			if (output.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
				obj = objs[i - 1];
				break;
			}
		}

		int where = output.getSpanStart(obj);

		len = output.length();
		output.removeSpan(obj);

		// An element with no text gets no spans and no newline.
		if (where != len) {
			if(newLineWhenEnd){
				output.append("\n");
				len++;
			}
			for (Object span : spans) {
				output.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		/**
		 * - Use case <ul> tags:
		 * They are used to enclose a list of items that will be displayed with a
		 * bullet.
		 *
		 * - Use case <ol> tags
		 * They are used to enclose a list of items that will be displayed by a number.
		 *
		 * - Use case <li> tags
		 * They are used to create a item in a list. This tags must be put in
		 * a <ul> or <ol> tag, as describe above
		 *
		 * - Use case <code> tags
		 * They are used to apply the monospaced font.
		 */

		if (tag.equalsIgnoreCase("ul")) {
			if (opening) {
				// handle <ul>
				tagStack.push(tag);
			} else {
				// handle </ul>
				tagStack.pop();
			}
		} else if (tag.equalsIgnoreCase("ol")) {
			if (opening) {
				// handle <ol> 从1开始
				tagStack.push(tag);
				listIndexStack.push(1);
			} else {
				// handle </ol>
				tagStack.pop();
				listIndexStack.pop();
			}
		} else if (tag.equalsIgnoreCase("li")) {
			if (opening) {
				// handle <li>
				if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
					// Every li starts on its own line unless the output is empty or already ends
					// with a newline.
					output.append("\n");
				}
				// Stack.peek throws EmptyStackException for an li outside any ul or ol.
				String parentList = tagStack.peek();
				if (parentList.equalsIgnoreCase("ol")) {
					OrderedItemMarker olItemMarker = new OrderedItemMarker();
					int len = output.length();
					output.setSpan(olItemMarker, len, len, Spanned.SPAN_MARK_MARK);
					// The number is inserted after the marker, so the margin span covers it. For
					// example, the third item reads "3. ".
					output.append(listIndexStack.peek().toString()).append(". ");
					//将顺序加一
					listIndexStack.push(listIndexStack.pop() + 1);
				} else if (parentList.equalsIgnoreCase("ul")) {
					BulletItemMarker ultemMarker = new BulletItemMarker();
					int len = output.length();
					output.setSpan(ultemMarker, len, len, Spanned.SPAN_MARK_MARK);
				}
			} else {
				// handle </li>
				if (tagStack.peek().equalsIgnoreCase("ul")) {
					if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
						output.append("\n");
					}

					// If there is only one level of nesting, we don't need to do the more complicated stuff
					int bulletMargin = INDENT / 2;
					// With INDENT 20, depth 1 gives bullet gap 10. Depth 2 subtracts the bullet's
					// own margin, and each further level subtracts another 20. The leading margin
					// is 0, 20, 40 and so on.
					if (tagStack.size() > 1) {
						bulletMargin = INDENT / 2 - BULLET_SPAN.getLeadingMargin(true);
						if (tagStack.size() > 2) {
							// This is at least the second nested list
							bulletMargin -= (tagStack.size() - 2) * INDENT;
						}
					}

					applySpan(output, BulletItemMarker.class
							, false
							, new LeadingMarginSpan.Standard(INDENT * (tagStack.size() - 1))
							, new BulletSpan(bulletMargin));

				} else if (tagStack.peek().equalsIgnoreCase("ol")) {
					if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
						output.append("\n");
					}
					// Depth 1 gives 0 and every deeper level gives 20. For example, depth 3 is 40
					// - 20 = 20.
					int totalMarginSize = INDENT * (tagStack.size() - 1);
					if (tagStack.size() > 2) {
						// If we're deeper than 2 levels, decrease the reported nesting
						totalMarginSize -= (tagStack.size() - 2) * INDENT;
					}
					applySpan(output, OrderedItemMarker.class
							, false
							, new LeadingMarginSpan.Standard(totalMarginSize));

				}
			}
		} else if (tag.equalsIgnoreCase("code")) {
			if (opening) {
				// handle <code>
				CodeMarker codeMarker = new CodeMarker();
				int len = output.length();
				output.setSpan(codeMarker, len, len, Spanned.SPAN_MARK_MARK);
			} else {
				// handle </code>
				applySpan(output, CodeMarker.class, false, new TypefaceSpan("monospace"));
			}
		} else if (tag.equalsIgnoreCase("center")) {
			if (opening) {
				CenterMarker centerMarker = new CenterMarker();
				int len = output.length();
				output.setSpan(centerMarker, len, len, Spanned.SPAN_MARK_MARK);
			} else {
				// The appended newline falls inside the span, so the centred paragraph ends there.
				applySpan(output, CenterMarker.class
						, true, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
			}
		} else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
			if (opening) {
				StrikeMarker strikeMarker = new StrikeMarker();
				int len = output.length();
				output.setSpan(strikeMarker, len, len, Spanned.SPAN_MARK_MARK);
			} else {
				applySpan(output, StrikeMarker.class, false, new StrikethroughSpan());
			}
		}
	}

	public static class BulletItemMarker {}
	public static class OrderedItemMarker {}
	public static class CodeMarker {}
	public static class CenterMarker {}
	public static class StrikeMarker {}

}
