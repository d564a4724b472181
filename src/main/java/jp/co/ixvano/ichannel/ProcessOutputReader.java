/*
 * Runs as a timer task that drains the standard output of a shell process started in the
 * constructor and passes the lines it keeps to the shared LogBuffer. Each run calls publishLines,
 * which reads only the input already available and then forwards it. Lines are dropped until one
 * ends with the marker. From then on every non-empty line is kept across runs, because the flag
 * lives in a field. cancel destroys the process and closes the reader.
 */
package jp.co.ixvano.ichannel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.apache.cordova.App;

/**
 * Reads the output of a background process and passes the captured lines on.
 */
public class ProcessOutputReader extends TimerTask
{
    /** Line suffix from which output is captured. */
    private final static String MARKER;
    /** Marker reached? */
    private boolean capturing;
    /** Output reader. */
    private BufferedReader reader;
    /** Background process for output. */
    private Process process;
    private static final String LOG_TAG;

    static {
        String logTag = null;
        String marker = null;
        try {
            logTag = new String(StringDecoder.insert(6, ""));
            // The marker joins the log file name and the hash code of this class object; a line
            // must end with this exact text to start capturing.
            marker = ChannelConstants2.LOG_FILE_NAME
                    + "" + ProcessOutputReader.class.hashCode();
        } catch (ProcessException e) {
        }
        LOG_TAG = logTag;
        MARKER = marker;
    }

    /**
     * Creates a new shell process and starts reading.
     */
    public ProcessOutputReader()
    {
        try {
            // This command's process is not kept; only the second command's output is read.
            Runtime.getRuntime().exec(new String[] {
                    App.substring("", 77),
                    App.substring("", 36),
            });
            process = Runtime.getRuntime().exec(new String[] {
                    StringDecoder.insert(-58, ""),
                    App.substring("", 13),
                    App.substring("", 3),
            });
            // Output is decoded with the platform default charset through an 8194-character
            // buffer.
            reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream(),
                    Charset.defaultCharset()),
                    8194);
            capturing = false;
            prepare();
        } catch (IOException e) {
        }
    }

    public static void prepare()
    {
    }

    /**
     * Reads the process output and returns all lines to be captured.
     * 
     * @return list of strings with size() >= 0.
     */
    private final List<String> readOutput()
    {
        final List<String> result = new ArrayList<String>();
        // If exec failed in the constructor, both fields stay null and each run publishes an empty
        // list.
        if (process == null
                || reader == null)
        {
            return result;
        }
        try {
            // ready() keeps the loop from blocking: it stops when no input is pending, and the
            // next timer run picks up from there.
            while (reader.ready()) {
                final String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // An empty line pauses the reading thread for 200 ms and is never captured.
                if (line.length() == 0) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
                if (line.endsWith(MARKER)) {
                    capturing = true;
                }
                if (capturing) {
                    result.add(line);
                }
            }
        } catch (IOException e) {
        }
        return result;
    }

    @Override
    public boolean cancel()
    {
        if (process != null) {
            process.destroy();
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
        return super.cancel();
    }

    /**
     * Reads the captured lines and passes them to the log buffer.
     */
    public void publishLines()
    {
        try {
            final List<String> lines = readOutput();
            LogBuffer.getInstance().addLines(lines);
        } catch (ProcessException e) {
        }
    }

    @Override
    public void run()
    {
        publishLines();
    }

}
