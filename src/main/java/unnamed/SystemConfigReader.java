package unnamed;

import java.io.File;

/**
 * 系统配置读取器
 */
public final class SystemConfigReader {

    public static String readSystemConfig(String fileName) {
        String content = "";

        // Any read failure leaves content empty.
        try {
            content = FileUtil.readFile(fileName);
        } catch (Throwable e) {
        }

        // When nothing was read, the result is a path under .SystemConfig, not file text.
        return StringHelper.isEmpty(content) ? AppPaths.getFilePath(".SystemConfig" + File.separator + fileName) : content;
    }
}
