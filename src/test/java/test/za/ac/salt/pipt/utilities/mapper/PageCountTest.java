/*
 * Checks ProposalMapper.checkPageCount against PDF resources of one to four pages. Each limit
 * below a document's page count must throw IllegalArgumentException, while limits equal to the
 * count or one above it must return without an exception.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

import za.ac.jaldelio.pipt.utilities.mapper.ProposalMapper;

public class PageCountTest {

	private static String ONE_PAGE = "resources/OnePage.pdf";
	private static String TWO_PAGES = "resources/TwoPages.pdf";
	private static String THREE_PAGES = "resources/ThreePages.pdf";
	private static String FOUR_PAGES = "resources/FourPages.pdf";
	
	@Test (expected = IllegalArgumentException.class)
	public void testTooManyPages1() throws IOException {
		// A limit of zero rejects even a one-page document.
		ProposalMapper.checkPageCount(pdf(ONE_PAGE), 0);
	}

	@Test (expected = IllegalArgumentException.class)
	public void testTooManyPages2() throws IOException {
		ProposalMapper.checkPageCount(pdf(TWO_PAGES), 1);
	}

	@Test (expected = IllegalArgumentException.class)
	public void testTooManyPages3() throws IOException {
		ProposalMapper.checkPageCount(pdf(THREE_PAGES), 2);
	}

	@Test (expected = IllegalArgumentException.class)
	public void testTooManyPages4() throws IOException {
		ProposalMapper.checkPageCount(pdf(FOUR_PAGES), 3);
	}

	@Test (expected = IllegalArgumentException.class)
	public void testTooManyPages5() throws IOException {
		ProposalMapper.checkPageCount(pdf(FOUR_PAGES), 3);
	}

	@Test
	public void testWithinPageLimit() throws IOException {
		// The limit is inclusive: for example, four pages with a limit of 4 are accepted, while
		// the same file with a limit of 3 is rejected in the tests above.
		ProposalMapper.checkPageCount(pdf(ONE_PAGE), 1);
		ProposalMapper.checkPageCount(pdf(ONE_PAGE), 2);
		ProposalMapper.checkPageCount(pdf(TWO_PAGES), 2);
		ProposalMapper.checkPageCount(pdf(TWO_PAGES), 3);
		ProposalMapper.checkPageCount(pdf(THREE_PAGES), 3);
		ProposalMapper.checkPageCount(pdf(THREE_PAGES), 4);
		ProposalMapper.checkPageCount(pdf(FOUR_PAGES), 4);
		ProposalMapper.checkPageCount(pdf(FOUR_PAGES), 5);
	}

	/**
	 * getResourceAsStream resolves the relative path against this class's package and returns null
	 * if no such resource exists.
	 */
	private static InputStream pdf(String path) {
		return PageCountTest.class.getResourceAsStream(path);
	}

}
