package melvelor.teacher.familytasks.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.familytasks.mvp.model.ChartDataModel;

/**
 * 家庭任务统计折线图：每个点一天，x 轴显示打卡日期，y 轴为当天的值
 */
public class LineChartUtils {

    public static void init(ArrayList<ChartDataModel> chartData, LineChart chart) {
        if (chart == null) {
            return;
        }
        final List<String> dates = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        if (chartData != null) {
            for (int i = 0; i < chartData.size(); i++) {
                dates.add(chartData.get(i).getSignDate());
                entries.add(new Entry(i, (float) chartData.get(i).getChartValue()));
            }
        }
        chart.setNoDataText("暂无数据");
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter((value, axis) -> {
            int i = Math.round(value);
            return i >= 0 && i < dates.size() && dates.get(i) != null ? dates.get(i) : "";
        });
        if (entries.isEmpty()) {
            chart.setData(null);
            return;
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(Color.parseColor("#1DB39B"));
        set.setCircleColor(Color.parseColor("#1DB39B"));
        set.setLineWidth(1.5f);
        set.setCircleRadius(3f);
        chart.setData(new LineData(set));
    }
}
