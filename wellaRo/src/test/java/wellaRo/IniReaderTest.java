/*
 * Tests IniReader against a temporary file: section and key names match regardless of case, lines
 * starting with ; or # hold no keys, values come back trimmed, absent sections return the given
 * default, and a missing file fails at construction.
 */
package wellaRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The property file format that both programs read. */
class IniReaderTest {

	@Test
	void readsSectionsAndKeysWithoutRegardToCase(@TempDir Path dir) throws IOException {
		Path file = dir.resolve("props.txt");
		// The sql value ends in "; " so the expected text shows trailing spaces are trimmed while
		// the semicolon stays.
		Files.writeString(file, "[Query_1]\n; numbCols=9\n# Sql=none\nsql = select a from t where b = ?; \n\n[layout]\nnumberDecimals=3\nflag=TRUE\n");
		IniReader reader = new IniReader(file.toString());
		assertEquals("select a from t where b = ?;", reader.getPropertyString("query_1", "SQL", ""));
		// comment lines hold no keys
		assertEquals("", reader.getPropertyString("Query_1", "; numbCols", "") + reader.getPropertyString("Query_1", "# sql", ""));
		assertEquals(3, reader.getPropertyInt("Layout", "numberdecimals", 2));
		assertEquals(true, reader.getPropertyBool("Layout", "Flag", false));
		// No Database section exists, so the default false is returned.
		assertEquals(false, reader.getPropertyBool("Database", "flag", false));
	}

	@Test
	void missingFileThrows() {
		assertThrows(IOException.class, () -> new IniReader("no such file.txt"));
	}
}
