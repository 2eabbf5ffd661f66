/*
 * Checks that StartupTask.start calls its kernel's c and then d, each exactly once. The anonymous
 * kernel's two methods only append their names to a list, which must end as c, d.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StartupTaskTest {
    @Test
    public void startRunsTheKernelsTwoStepsInOrder() {
        List<String> steps = new ArrayList<>();
        new StartupTask(new StartupKernel() {
            @Override
            public void c() {
                steps.add("c");
            }

            @Override
            public void d() {
                steps.add("d");
            }
        }).start();
        assertEquals(Arrays.asList("c", "d"), steps);
    }
}
