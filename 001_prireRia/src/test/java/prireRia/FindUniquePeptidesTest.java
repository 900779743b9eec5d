package prireRia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** FindUniquePeptides set up as the window sets it up, on a digest that repeats DWWR. */
class FindUniquePeptidesTest {

	FindUniquePeptides finder;

	@BeforeAll
	static void fillDatabase() throws Exception {
		TestDatabase.fill();
	}

	@BeforeEach
	void digest() throws Exception {
		finder = new FindUniquePeptides("DWWRSGGEPKDWWR");
		finder.setProperties("Trypsin");
		finder.setPropertiesGen("Database");
		finder.setProperiesDB("IPITrypsin");
		finder.setNameOFQuery("Query_1");
		finder.digestProtein("DWWRSGGEPKDWWR", true, true);
	}

	@Test
	void stringGivesEachPeptideOnceWithItsCount() {
		assertEquals("DWWR\t2\nSGGEPK\t1\n", finder.findStringUniPept());
	}

	@Test
	void listGivesEveryPeptideOfTheDigestWithItsCount() {
		finder.findListUniPept();
		assertEquals(List.of("DWWR 2", "SGGEPK 1", "DWWR 2"),
				finder.getPepList().stream().map(p -> p.getSequence() + " " + p.getNumbOfAppearance()).toList());
	}
}
