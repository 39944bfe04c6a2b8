/*
 * Plain JUnit tests of AppDataImpl.setData through the shared IAppData instance. Each test feeds
 * JSON built from a fragment of members and checks the getters, or reads the header's private
 * fields by reflection. Because the instance persists, earlier setData calls in a test stay
 * visible to its later checks, and the header and clearing tests depend on exactly that.
 */
package com.zalnovio.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalnovio.app.core.Injector;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;

/**
 * AppDataImpl.setData's rules, on the instance that Injector gives.
 */
public class AppDataImplTest {

	/**
	 * This is the object Injector gives to every caller, so it is not fresh per test. Each test
	 * sets the fields it checks.
	 */
	private final IAppData mAppData = Injector.getInstance().inject(IAppData.class);

	/** Sets the data of fields, a JSON object's members. */
	private void setData(String fields) throws Exception {
		// org.json's lenient parser accepts unquoted keys and single-quoted strings, so a fragment
		// like header: {type: 0} works. An empty string gives {}.
		mAppData.setData(new JSONObject("{" + fields + "}"));
	}

	/** The header isn't offered by IAppData: read its private fields. */
	private Object header(String fieldName) throws Exception {
		// getDeclaredField throws NoSuchFieldException if a field is renamed, which fails the
		// test.
		Field field = AppDataImpl.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(mAppData);
	}

	@Test
	public void eachHeaderTypeSetsItsOwnFields() throws Exception {
		// Type 0 sets only the text. Type 1 then sets only the image URL and keeps "Title". Type 2
		// sets both, from content and imageUrl. Unknown type 7 is stored but touches neither
		// field.
		setData("header: {type: 0, content: 'Title'}");
		assertEquals("Title", header("mHeaderText"));

		setData("header: {type: 1, content: 'logo.png'}");
		assertEquals("logo.png", header("mHeaderImgUrl"));
		assertEquals("Title", header("mHeaderText"));

		setData("header: {type: 2, content: 'Both', imageUrl: 'both.png'}");
		assertEquals("Both", header("mHeaderText"));
		assertEquals("both.png", header("mHeaderImgUrl"));

		setData("header: {type: 7, content: 'Unknown'}");
		assertEquals(7, header("mHeaderType"));
		assertEquals("Both", header("mHeaderText"));
		assertEquals("both.png", header("mHeaderImgUrl"));
	}

	@Test
	public void brandAndLayoutAreClearedWhenAbsent() throws Exception {
		setData("appSettings: {brand: {name: 'B', link: 'http://b', showAppLinks: true}},"
				+ "appLayout: {backgroundImage: 'bg.png', meta: {isRtl: true}}");
		assertEquals("http://b", mAppData.getApplicationBrand().getBrandLink());
		assertTrue(mAppData.getApplicationBrand().showBrandLinks());
		assertEquals("bg.png", mAppData.getBackgroundImage());
		assertTrue(mAppData.isRtl());

		// This data has no appSettings or appLayout. It resets the brand to null, the background
		// to "" and RTL to false, and a JSON null appLabel gives "".
		setData("appLabel: null");
		assertNull(mAppData.getApplicationBrand());
		assertEquals("", mAppData.getBackgroundImage());
		assertFalse(mAppData.isRtl());
		assertEquals("", mAppData.getApplicationLabel());
	}

	@Test
	public void pagesKeepTheirPositionsAndAreFoundById() throws Exception {
		// A non-object entry keeps its slot as null, so indexes still match the JSON array: index
		// 1 holds the number 5.
		setData("pages: [{id: 'a'}, 5, {id: 'b'}]");
		assertEquals(3, mAppData.getPages().length);
		assertNull(mAppData.getPageData(1));
		assertEquals("b", mAppData.getPageData(2).getId());

		setData("pages: [{id: 'a'}, {id: 'b'}, {id: 'a'}]");
		// With the id a duplicated, lookup by id returns the first match, at index 0.
		assertSame(mAppData.getPageData(0), mAppData.getPageData("a"));
		assertSame(mAppData.getPageData(1), mAppData.getPageData("b"));
		// The cast picks the String overload over the int one. A null id finds no page.
		assertNull(mAppData.getPageData((String) null));
	}

	@Test
	public void headerAndPagesMayBeAbsent() throws Exception {
		setData("header: {type: 1}, pages: [{id: 'a'}]");
		// An empty object resets the header type to HEADER_TYPE_TEXT and the pages to an empty
		// array (not null), after the call above had set type 1 and one page.
		setData("");
		assertEquals(AppDataImpl.HEADER_TYPE_TEXT, header("mHeaderType"));
		assertEquals(0, mAppData.getPages().length);
	}
}
