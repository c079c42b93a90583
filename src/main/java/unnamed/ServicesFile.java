/*
 * Reads and writes service listing files under META-INF/services as UTF-8 text, one entry per
 * line. writeLines writes each entry followed by the platform line separator and flushes without
 * closing the stream, so the caller closes it. readLines cuts each line at '#', trims it and drops
 * it if blank, collecting the rest into a set, so duplicates and order are lost.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import com.google.common.base.Charsets;
import com.google.common.io.Closer;

public final class ServicesFile {

    public static final String SERVICES_DIR = "META-INF/services";

    public static String serviceFilePath(String cls){
        // For example, "a.B" gives "META-INF/services/a.B".
        return (new StringBuilder()).append("META-INF/services").append('/').append(cls).toString();
    }

    public static void writeLines(Collection<String> lines, OutputStream out) throws IOException{
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, Charsets.UTF_8));
        for(String line:lines){
            writer.write(line);
            writer.newLine();
        }
        writer.flush();
    }

    public static Set<String> readLines(InputStream in) throws IOException{
        Set<String> result = new HashSet<String>();
        Closer closer = Closer.create();
        try{
            BufferedReader reader = closer.register(new BufferedReader(new InputStreamReader(in, Charsets.UTF_8)));
            String line;
            int comment;
            while((line = reader.readLine()) != null){
                // Everything after '#' is a comment
                comment = line.indexOf('#');
                if(comment >= 0){
                    line = line.substring(0, comment);
                }
                line = line.trim();
                if(!line.isEmpty()){
                    result.add(line);
                }
            }
        }catch(Throwable e){
            // Closer records e as the primary failure, so an error while closing does not replace
            // it; closing the reader also closes the caller's stream.
            throw closer.rethrow(e);
        }finally{
            closer.close();
        }
        return result;
    }
}
