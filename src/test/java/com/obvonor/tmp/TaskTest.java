/*
 * Exercises the task hall, task details and the person's own task list against the test server,
 * reaching screens through the home menu or by starting them directly. Small helpers read the
 * RecyclerView with id rlv: rows is its adapter count, and row gives the bound view at a position,
 * which exists only for rows laid out on screen. Paging is driven by scrolling to the bottom and
 * dragging the SmartRefreshLayout up. The search box is debounced, so debounce lets answers in
 * flight finish, moves the main looper's clock on by 300 ms and settles again.
 */
package com.obvonor.tmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.obvonor.tmp.ui.activity.AuthenticationActivity;
import com.obvonor.tmp.ui.activity.DemandDetailsActivity;
import com.obvonor.tmp.ui.activity.DemandHallActivity;
import com.obvonor.tmp.ui.activity.MainActivity;
import com.obvonor.tmp.ui.activity.PersonalTaskDetailsActivity;
import com.obvonor.tmp.ui.activity.PersonalTaskListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Task hall (job 6), task details (7) and my tasks (8). */
public class TaskTest extends AppTestCase {

    /**
     * Opens the hall through home menu item 0 and settles, so the first page is already in the
     * list when the screen is returned.
     */
    private DemandHallActivity hall(MainActivity main) throws Exception {
        HomeTest.clickMenu(this, main, 0);
        DemandHallActivity hall = next(main, DemandHallActivity.class);
        settle();
        return hall;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rlv);
    }

    private static int rows(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static View row(Activity activity, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so this fails
        // on off-screen rows; the tests use only the first rows.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the answers in flight come back, then waits out the search box's debounce (300 ms). */
    private static void debounce() throws Exception {
        settle();
        // idleFor moves the paused main looper's clock on, which lets delayed work such as the
        // debounce run; the settle after it lets the resulting request come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
    }

    @Test
    public void hallPagesLoadsMoreSearchesAndCancels() throws Exception {
        DemandHallActivity hall = hall(login(ZHANG));
        // The first page holds 10 rows.
        assertEquals(10, rows(hall));
        final SmartRefreshLayout refresh = hall.findViewById(R.id.refresh);
        // The large scroll reaches the bottom, so the upward drag asks for the next page instead
        // of being ignored.
        list(hall).scrollBy(0, 100000);
        drag(refresh, -200);
        // The refresh state returning to None marks the load as done; 14 rows means the second
        // page held 4, fewer than 10.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refresh.getState() == RefreshState.None;
            }
        });
        settle();
        assertEquals(14, rows(hall));
        // a page under 10 was the last: a further pull ends at once, without asking the server
        list(hall).scrollBy(0, 100000);
        drag(refresh, -200);
        // State None straight after the drag shows that no load was started.
        assertEquals(RefreshState.None, refresh.getState());
        settle();
        assertEquals(14, rows(hall));

        // the search opened after paging and cancelled: the first page comes back, loaded once
        String first = text(row(list(hall), 0), R.id.title_tv);
        Toolbar toolbar = hall.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        idle();
        final AtomicInteger asked = new AtomicInteger();
        // The handler counts OkGo log lines that start with "--> GET" and name queryTaskDemand; it
        // is removed straight after the cancel, so later requests are not counted.
        Handler requests = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getMessage().startsWith("--> GET") && record.getMessage().contains("queryTaskDemand")) {
                    asked.incrementAndGet();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("OkGo").addHandler(requests);
        click(hall, R.id.cancel_tv);
        debounce();
        Logger.getLogger("OkGo").removeHandler(requests);
        assertEquals(1, asked.get());
        assertEquals(10, rows(hall));
        assertEquals(first, text(row(list(hall), 0), R.id.title_tv));

        // Opening the search shows the sort bar, hides the toolbar and empties the list until a
        // term is searched.
        toolbar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        idle();
        assertEquals(View.VISIBLE, hall.findViewById(R.id.sort_rlt).getVisibility());
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(0, rows(hall));
        // The second text is typed only 100 ms after the first, inside the 300 ms window, so no
        // result shows after settle alone; after debounce only the latest text is searched and 2
        // rows match.
        type(hall, R.id.search_edt, "物");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        type(hall, R.id.search_edt, "物流");
        settle();
        assertEquals(0, rows(hall));
        debounce();
        assertEquals(2, rows(hall));
        // Each match carries the term in either its title or its company name.
        for (int i = 0; i < 2; i++) {
            assertTrue((text(row(hall, i), R.id.title_tv) + text(row(hall, i), R.id.company_tv)).contains("物流"));
        }

        // Cancelling restores the toolbar, hides the sort bar and brings back the 10-row first
        // page.
        click(hall, R.id.cancel_tv);
        debounce();
        assertEquals(View.GONE, hall.findViewById(R.id.sort_rlt).getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(10, rows(hall));
    }

    @Test
    public void takingATaskMovesItFromTheHallToMyTasks() throws Exception {
        DemandHallActivity hall = hall(login(ZHANG));
        String title = text(row(hall, 0), R.id.title_tv);
        // Taking the first task removes it from the hall: 10 rows become 9, and row 0 then holds
        // another title.
        click(row(hall, 0).findViewById(R.id.item_btn));
        waitForToast("接单成功");
        settle();
        assertEquals(9, rows(hall));
        assertNotEquals(title, text(row(hall, 0), R.id.title_tv));

        // The taken task then heads the person's list of 4, with its button showing the taken
        // state.
        PersonalTaskListActivity mine = start(PersonalTaskListActivity.class);
        settle();
        assertEquals(4, rows(mine));
        assertEquals(title, text(row(mine, 0), R.id.title_tv));
        assertEquals("已领取", text(row(mine, 0), R.id.item_btn));
    }

    @Test
    public void notAuthenticatedPersonCannotTakeATask() throws Exception {
        // An account that is not authenticated cannot take a task, either from the hall or from
        // the details: AuthenticationActivity is started instead with a toast, and the hall keeps
        // its 10 rows.
        DemandHallActivity hall = hall(HomeTest.loginNew(this));
        click(row(hall, 0).findViewById(R.id.item_btn));
        assertEquals(AuthenticationActivity.class.getName(), nextStartedClass(hall));
        assertEquals("您暂未认证，请实名制认证", toast());
        assertEquals(10, rows(hall));

        click(row(hall, 0));
        DemandDetailsActivity details = next(hall, DemandDetailsActivity.class);
        click(details, R.id.btn);
        assertEquals(AuthenticationActivity.class.getName(), nextStartedClass(details));
    }

    @Test
    public void detailsShowTheTaskWithItsTypeNameAndTakeIt() throws Exception {
        DemandHallActivity hall = hall(login(ZHANG));
        click(row(hall, 0));
        DemandDetailsActivity details = next(hall, DemandDetailsActivity.class);
        // The first hall row passes task id 4 to the details; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(4, details.getIntent().getIntExtra("taskId", -1));
        settle();
        assertEquals("地推推广", text(details, R.id.demand_type_tv));
        assertEquals("校园APP推广", text(details, R.id.demand_title_tv));
        assertEquals("在高校内推广APP并指导学生下载注册", text(details, R.id.demand_desc_tv));
        assertEquals(View.VISIBLE, details.findViewById(R.id.demand_address_llt).getVisibility());
        assertEquals("上海市杨浦区国定路", text(details, R.id.demand_address_tv));
        assertEquals("280.00", text(details, R.id.demand_money_tv));
        assertEquals("6", text(details, R.id.demand_num_tv));
        assertEquals("4", text(details, R.id.demand_day_tv));
        assertEquals("星辰科技有限公司", text(details, R.id.company_tv));
        assertEquals("13600000001", text(details, R.id.link_person_tv));
        // a value the dictionary does not hold is shown as it is
        assertEquals("99", details.returnState("99"));

        // The first take succeeds; a second tap on the same task gets the server's already-taken
        // toast.
        click(details, R.id.btn);
        waitForToast("接单成功");
        click(details, R.id.btn);
        waitForToast("该任务已被领取");

        // Task 5 has no address, so its address row is GONE.
        DemandDetailsActivity noAddress = start(DemandDetailsActivity.class, new Intent().putExtra("taskId", 5));
        settle();
        assertEquals("用户满意度问卷调研", text(noAddress, R.id.demand_title_tv));
        assertEquals(View.GONE, noAddress.findViewById(R.id.demand_address_llt).getVisibility());
    }

    @Test
    public void myTasksShowStateNamesAndOpenTheirDetails() throws Exception {
        MainActivity main = login(ZHANG);
        HomeTest.clickMenu(this, main, 1);
        PersonalTaskListActivity mine = next(main, PersonalTaskListActivity.class);
        settle();
        String[] titles = {"文化节活动执行", "同城快件配送", "商场新品地推推广"};
        String[] states = {"进行中", "已完成", "已结算"};
        // Three tasks come back in this order, each with its state code shown as a name.
        assertEquals(3, rows(mine));
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(row(mine, i), R.id.title_tv));
            assertEquals(states[i], text(row(mine, i), R.id.item_btn));
        }
        // setState, like returnState in the details, returns a code it does not know unchanged.
        assertEquals("9", mine.setState("9"));

        click(row(mine, 0));
        PersonalTaskDetailsActivity details = next(mine, PersonalTaskDetailsActivity.class);
        // The first row opens the details of task id 3.
        assertEquals(3, details.getIntent().getIntExtra("taskId", -1));
        settle();
        assertEquals("文化节活动执行", text(details, R.id.demand_title_tv));
        assertEquals("活动执行", text(details, R.id.demand_type_tv));
        assertEquals("450.00", text(details, R.id.demand_money_tv));
        assertEquals("晨光文化传媒有限公司", text(details, R.id.company_tv));
        assertEquals("上海市徐汇区漕溪北路", text(details, R.id.demand_address_tv));
    }
}
