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

        // When nothing was read, the file of the same name under .SystemConfig is read instead.
        if (StringHelper.isEmpty(content)) {
            try {
                content = FileUtil.readFile(AppPaths.getFilePath(".SystemConfig" + File.separator + fileName));
            } catch (Throwable e) {
            }
        }
        return content;
    }
}
