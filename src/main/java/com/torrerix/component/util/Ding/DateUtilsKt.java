/*
 * Command-line entry that reads the current date info from DateUtils and prints it to standard
 * output.
 */
package com.torrerix.component.util.Ding;

import androidx.annotation.RequiresApi;

import com.torrerix.component.data.DateInfoWalk;

public final class DateUtilsKt {
    public static void main(String[] args) {
        main();
    }

    /**
     * Marked for API 26, so lint warns about calls from code that targets older Android levels.
     */
    @RequiresApi(api = 26)
    public static final void main() {
        DateInfoWalk nowInfo = DateUtils.INSTANCE.getDateTimeAndMonth();
        System.out.println(nowInfo);
    }
}
