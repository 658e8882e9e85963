/*
 * Builds a small zip in a temporary folder and opens it with Archive to check listing, extraction,
 * type choice from the MIME string, parents and file counts. The zip holds two folder entries, a
 * file in each and one file at the top, so the tests can see which levels a listing returns.
 */
package com.zalnorio.utils.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String path;

    @Before
    public void makeZip() throws Exception {
        path = tmp.newFile("test.zip").getPath();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path))) {
            // Folder entries end in a slash and carry no data; each file holds "bytes of " and its
            // own name, so an extracted file shows which entry it came from.
            for (String name : new String[]{"docs/", "docs/sub/", "docs/a.txt", "docs/sub/b.txt", "top.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) out.write(("bytes of " + name).getBytes("UTF-8"));
                out.closeEntry();
            }
        }
    }

    private static List<String> names(List<Entry> entries) {
        List<String> names = new ArrayList<>();
        for (Entry e : entries) names.add(e.getFullName());
        return names;
    }

    @Test
    public void listsFoldersAndExtractsAFile() throws Exception {
        Archive archive = new Archive(path, "application/zip");
        assertEquals(List.of("docs/", "top.txt"), names(archive.getRootDir()));
        Entry docs = archive.getRootDir().get(0);
        List<Entry> inDocs = archive.getDir(docs);
        assertEquals(List.of("docs/sub/", "docs/a.txt"), names(inDocs));

        File destination = new File(tmp.getRoot(), "out");
        // The entry's folder is dropped: docs/a.txt lands as out/a.txt, not out/docs/a.txt.
        archive.extract(inDocs.get(1), destination.getPath());
        assertArrayEquals("bytes of docs/a.txt".getBytes("UTF-8"), Files.readAllBytes(new File(destination, "a.txt").toPath()));
    }

    @Test
    public void mimeTypesParentsAndCounts() throws Exception {
        assertEquals(Archive.RAR, new Archive(path, "application/x-rar-compressed").getType());
        // The type follows the MIME string, not the content: this zip reports RAR when called rar,
        // and octet-stream gives ZIP.
        assertEquals(Archive.ZIP, new Archive(path, "application/octet-stream").getType());
        try {
            new Archive(path, "text/plain");
            fail();
        } catch (UnsupportedArchiveException expected) {
        }

        Archive archive = new Archive(path, Archive.ZIP);
        Entry docs = archive.getRootDir().get(0);
        assertNull(archive.getParent(docs));
        assertEquals("docs/", archive.getParent(archive.getDir(docs).get(0)).getFullName());
        // docs/ has two direct entries (sub/ and a.txt) and two files in all (a.txt and
        // sub/b.txt), so this 2 does not tell those two ways of counting apart.
        assertEquals(2, archive.countFiles(docs));
    }
}
