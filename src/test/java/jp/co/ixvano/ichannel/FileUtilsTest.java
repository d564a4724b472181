package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aDirectoryCopyWhereOneFileFailsReportsTheFailure() throws IOException {
        File source = folder.newFolder("source");
        Files.write(new File(source, "a").toPath(), "first".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(source, "b").toPath(), "second".getBytes(StandardCharsets.UTF_8));
        File target = folder.newFolder("target");
        new File(target, "a").mkdir();

        assertFalse(FileUtils.copyDirectory(source, target));
        assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(target, "b").toPath()));
    }
}
