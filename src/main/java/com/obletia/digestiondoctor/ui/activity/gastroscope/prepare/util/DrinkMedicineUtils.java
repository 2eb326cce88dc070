/*
 * Works out, for a bowel-preparation schedule, which dose window the current time falls in and
 * what time string to show now or as the next dose. The two calUrrentDrinkTime overloads compare
 * the current day with the visit day taken from firstDrinkTime, then with a critical day, and pick
 * a window by the current hour. The bean overload reads its windows from a BiBowelPreparationBean.
 * The other uses fixed evening hours or hours counted back from the visit hour. whichMedicine
 * turns the chosen time string and the same window list into a dose index, and timeSplit and
 * getDrinkTime parse the bean's window strings.
 */
package com.obletia.digestiondoctor.ui.activity.gastroscope.prepare.util;

import android.text.TextUtils;

import com.obletia.digestiondoctor.bean.BiBowelPreparationBean;
import com.obletia.digestiondoctor.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Description: 服药时间工具类
 */
public class DrinkMedicineUtils {

    /**
     * 按肠道准备方案中的各剂服药时段计算服药时间
     * @param currentTime 当前时间
     * @param nextTime 未使用
     * @param medicineName 药品名称
     * @param firstDrinkTime 就诊时间
     * @param next 是否计算下一次服药时间
     * @param bean 肠道准备方案
     * @return Map<Integer, Map<Integer, String>>
     * 返回服药时间 (key: 0-当天无需服药; 1-当前或下一次服药时间; 2-已过就诊日期)
     */
    public static Map<Integer, Map<Integer, String>> calUrrentDrinkTime(Date currentTime, Date nextTime, String medicineName, String firstDrinkTime, boolean next, BiBowelPreparationBean bean) {

        // Only the hour of day is read from this calendar, so every window test below works at
        // whole-hour resolution.
        Calendar now = Calendar.getInstance();
        now.setTime(currentTime);

        // Outer key tells the caller which case applies: 0 means no dose on this day (inner map
        // empty), 1 means a dose time was chosen, 2 means the visit day has passed.
        Map<Integer, Map<Integer, String>> previous = new HashMap<>();
        // Inner map shared by every branch; key 1 holds the current or next window, key 2 a next
        // window in some day-before branches, key 3 the "--" marker after the visit day. "-" means
        // no window now or no next dose, "--" means all windows for the day are over.
        Map<Integer, String> current = new HashMap<>();

        // 当前日期 yyyyMMdd
        long currentDay = Long.valueOf(DateUtil.date2yyMMdd(currentTime).replaceAll("-", ""));
        // 就诊日期 yyyyMMdd
        Date reviewTime = DateUtil.parse(firstDrinkTime);
        // Both days are reduced to digit strings with the dashes removed and compared as numbers,
        // which follows calendar order as long as date2yyMMdd gives fixed-width fields.
        long reviewDay = Long.valueOf(DateUtil.date2yyMMdd(reviewTime).replaceAll("-", ""));
        //大于就诊日期，无药服用
        if (currentDay > reviewDay) {
            // 没有下一次服药
            current.put(3, "--");
            // A day after the visit yields {2: {3: "--"}} whatever the medicine or the value of
            // next.
            previous.put(2, current);
        } else if (currentDay < reviewDay) {

            // The critical day is the visit day shifted by beforeReviewTimeCount; dosing before
            // the visit day is only computed on that day.
            Calendar reviewTimeCal = Calendar.getInstance();
            reviewTimeCal.setTime(reviewTime);

            // 第一剂与就诊在同一天时不往前推，否则往前推一天
            int beforeReviewTimeCount = -1;
            // Both strings are expected as "<date> <time...>", so element 0 of each split is the
            // date part; a string with no space still yields one element and compares whole.
            String[] firstDrinkTimeArr = bean.getFirstDoseStr().split(" ");
            String[] firstDrinkTimeArr1 = firstDrinkTime.split(" ");
            // When the first dose date equals the visit date the offset stays 0, so the critical
            // day is the visit day itself, which this branch has already excluded by currentDay <
            // reviewDay, and the result becomes key 0.
            if (firstDrinkTimeArr[0].equals(firstDrinkTimeArr1[0])) {
                beforeReviewTimeCount =  0;
            }
            // Calendar.add with DATE rolls month and year, so the day before the first of a month
            // lands on the previous month's last day.
            reviewTimeCal.add(Calendar.DATE, beforeReviewTimeCount);
            // 临界日期
            String criticalData = DateUtil.date2yyMMdd(reviewTimeCal.getTime()).replaceAll("-", "");
            // On any other earlier day nothing is due and the else branch returns {0: {}}.
            if (currentDay == Long.valueOf(criticalData)) {
                // The medicine is recognised by substring match, so a name containing neither
                // marker leaves previous empty and the method returns an empty map.
                if (medicineName.contains("聚乙二醇电")) {
                    try {
                        // getDrinkTime gives {start hour, end hour}, and a window matches when
                        // start <= hour < end. For a first dose "... 18:00:00-19:00:00" only hour
                        // 18 matches, so 18:59 is inside and 19:00 is not; minutes in the window
                        // bounds are ignored.
                        if (now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFirstDoseStr())[0]) {
                            // With next false the entry shows what is due now ("-" when nothing
                            // is); with next true it shows the upcoming window.
                            if (!next) {
                                // 时间不适合
                                current.put(1, "-");
                            } else {
                                // 第一次服药时间
                                current.put(1, polyethyleneglycolList(firstDrinkTime, bean).get(0));
                            }
                        } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFirstDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFirstDoseStr())[1]) {
                            // 在第一次服药时段内
                            if (!next) {
                                // Index 0 of the list is the first dose rendered by timeSplit as
                                // "HH:mm-HH:mm".
                                current.put(1, polyethyleneglycolList(firstDrinkTime, bean).get(0));
                            } else {
                                // Inside the first window, the next dose goes under key 2 here,
                                // while the lactitol branch below puts it under key 1.
                                current.put(2, polyethyleneglycolList(firstDrinkTime, bean).get(1));
                            }
                        } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getSecondDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getSecondDoseStr())[1]) {
                            // 在第二次服药时段内
                            if (!next) {
                                // lactitolList and polyethyleneglycolList with a bean build the
                                // same list from the same bean fields, so index 1 here is the
                                // second-dose window either way.
                                current.put(1, lactitolList(firstDrinkTime, bean).get(1));
                            } else {
                                current.put(2, lactitolList(firstDrinkTime, bean).get(2));
                            }
                        } else {
                            if (!next) {
                                // 时间不适合
                                current.put(1, "-");
                            } else {
                                // After the second window has ended, or in any hour matching
                                // neither window, next=true points at the third dose under key 2.
                                current.put(2, polyethyleneglycolList(firstDrinkTime, bean).get(2));
                            }
                        }
                        // This put sits inside the try, so if any parse or index call above
                        // throws, the trace is printed and the method returns a map without key 1.
                        previous.put(1, current);
                    } catch (Exception e) {
                        // Exceptions are swallowed here; callers see only the missing key, not the
                        // error.
                        e.printStackTrace();
                    }
                } else if (medicineName.contains("拉克替醇")) {
                    try {
                        // Before the first window: "-" for now, the first dose for next.
                        if (now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFirstDoseStr())[0]) {
                            if (!next) {
                                current.put(1, "-");
                            } else {
                                current.put(1, lactitolList(firstDrinkTime, bean).get(0));
                            }
                        } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFirstDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFirstDoseStr())[1]) {
                            // 在第一次服药时段内
                            if (!next) {
                                current.put(1, lactitolList(firstDrinkTime, bean).get(0));
                            } else {
                                // Inside the first window, next moves one step to index 1.
                                current.put(1, lactitolList(firstDrinkTime, bean).get(1));
                            }
                        } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getSecondDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getSecondDoseStr())[1]) {
                            // 这是在服用第二次药的时间
                            if (!next) {
                                current.put(1, lactitolList(firstDrinkTime, bean).get(1));
                            } else {
                                // Inside the second window the next dose is index 2 and is stored
                                // under key 2.
                                current.put(2, lactitolList(firstDrinkTime, bean).get(2));
                            }
                        } else {
                            if (!next) {
                                current.put(1, "-");
                            } else {
                                current.put(2, lactitolList(firstDrinkTime, bean).get(2));
                            }
                        }
                        // As in the other branch, a thrown exception skips this put and leaves
                        // previous without an entry.
                        previous.put(1, current);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 当前日期不是服药日，没有药
                previous.put(0, current);
            }
        } else {
            // 等于就诊日期
            if (medicineName.contains("聚乙二醇电")) {
                // 是否是第一天服药
                String[] firstDrinkTimeArr = bean.getFirstDoseStr().split(" ");
                // On the visit day itself, comparing the date parts decides whether the whole
                // course runs on this day (first dose on the visit date) or began on an earlier
                // day.
                String[] firstDrinkTimeArr1 = firstDrinkTime.split(" ");
                if (firstDrinkTimeArr[0].equals(firstDrinkTimeArr1[0])) {
                    // The first three windows are checked in order, so overlapping windows resolve
                    // to the earliest one.
                    if (now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFirstDoseStr())[0]) {
                        if (!next) {
                            // 时间不适合
                            current.put(1, "-");
                        } else {
                            // 第一次服药时间
                            current.put(1, polyethyleneglycolList(firstDrinkTime, bean).get(0));
                        }
                    } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFirstDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFirstDoseStr())[1]) {
                        if (!next) {
                            current.put(1, polyethyleneglycolList(firstDrinkTime, bean).get(0));
                        } else {
                            current.put(1, polyethyleneglycolList(firstDrinkTime, bean).get(1));
                        }
                    } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getSecondDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getSecondDoseStr())[1]) {
                        if (!next) {
                            current.put(1, polyethyleneglycolList(firstDrinkTime, bean).get(1));
                        } else {
                            current.put(1, polyethyleneglycolList(firstDrinkTime, bean).get(2));
                        }
                    } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getThreeDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getThreeDoseStr())[1]) {
                        // Third window: it is the last one looked at in this path, so next gives
                        // "-" for no further dose.
                        if (!next) {
                            current.put(1, polyethyleneglycolList(firstDrinkTime, bean).get(2));
                        } else {
                            // With next true inside the third window nothing follows, so "-" is
                            // shown.
                            current.put(1, "-");
                        }
                    } else {
                        // 超过服药时间
                        current.put(1, "--");
                    }
                } else {
                    // 第二剂所在日期
                    String secondDoseStr = null;
                    // Holds the second dose's date as a yyyyMMdd number; it stays 0 when the
                    // second dose string is empty, so the comparison below falls through to the
                    // else path.
                    long afterReviewTimeCount = 0;
                    try {
                        // The getter is wrapped separately so a failure there leaves secondDoseStr
                        // null, which the isEmpty check below then skips.
                        secondDoseStr = bean.getSecondDoseStr();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!TextUtils.isEmpty(secondDoseStr)){
                            // Cuts at the last "-", dropping the end time of "<date>
                            // HH:mm:ss-HH:mm:ss" so that "<date> HH:mm:ss" can be parsed; a date
                            // part that itself contains "-" is kept because only the last one is
                            // used.
                            secondDoseStr = secondDoseStr.substring(0, secondDoseStr.lastIndexOf("-"));
                            Date secondDose = DateUtil.parse(secondDoseStr);
                            String secondDose1 = DateUtil.date2yyMMdd(secondDose).replaceAll("-", "");
                            // Only NumberFormatException is caught in this block; any other
                            // exception from substring or parse leaves this method.
                            afterReviewTimeCount = Long.valueOf(secondDose1);
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // The second dose falls on the visit day, so checking starts at the second
                    // window and runs through the optional fourth and fifth.
                    if (currentDay == afterReviewTimeCount) {
                        try {
                            // Before the second window, next points at index 1, the second-dose
                            // window.
                            if (now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getSecondDoseStr())[0]) {
                                if (!next) {
                                    // 时间不适合
                                    current.put(1, "-");
                                } else {
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(1));
                                }
                            } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getSecondDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getSecondDoseStr())[1]) {
                                if (!next) {
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(1));
                                } else {
                                    // With next true in the second window, the third window (index
                                    // 2) is shown.
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(2));
                                }

                            }  else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getThreeDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getThreeDoseStr())[1]) {
                                if (!next) {
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(2));
                                } else {
                                    // In the third window next gives index 3, the fourth window
                                    // when it exists.
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                                }

                            } else if (!bean.getFourDoseStr().trim().equals("-") && now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFourDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFourDoseStr())[1]) {
                                // 没有第五剂时，第四剂之后没有下一次服药
                                if (bean.getFiveDoseStr().trim().equals("-")) {
                                    // The fourth window is only tested when its string is not "-"
                                    // after trimming; if the fifth is "-", the fourth is the last
                                    // dose and next shows "-".
                                    if (!next) {
                                        current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                                    } else {
                                        current.put(1, "-");
                                    }
                                } else {
                                    if (!next) {
                                        current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                                    } else {
                                        // A fifth window exists, so it is index 4 in the list
                                        // because the fourth was added first.
                                        current.put(1, lactitolList(firstDrinkTime, bean).get(4));
                                    }
                                }
                            }  else if (!bean.getFiveDoseStr().trim().equals("-") && now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFiveDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFiveDoseStr())[1]) {
                                // 可能没有第五次数据
                                if (!bean.getFiveDoseStr().trim().equals("-")) {
                                    // Fifth window: nothing follows it, so next gives "-".
                                    if (!next) {
                                        current.put(1, lactitolList(firstDrinkTime, bean).get(4));
                                    } else {
                                        current.put(1, "-");
                                    }
                                }
                            } else {
                                //当前时间 不在服药时间
                                if (!next) {
                                    // Outside every window after the second: "--" whatever next
                                    // is.
                                    current.put(1, "--");
                                } else {
                                    current.put(1, "--");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Second dose is on an earlier day, so only the third window onward
                            // applies on the visit day; before it, next points at index 2.
                            if (now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getThreeDoseStr())[0]) {

                                if (!next) {
                                    // 时间不适合
                                    current.put(1, "-");
                                } else {
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(2));
                                }
                            } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getThreeDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getThreeDoseStr())[1]) {
                                if (!next) {
                                    // Inside the third window, now shows index 2 and next shows
                                    // index 3.
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(2));
                                } else {
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                                }

                            } else if (!bean.getFourDoseStr().trim().equals("-") && now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFourDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFourDoseStr())[1]) {
                                // 没有第五剂时，第四剂之后没有下一次服药
                                if (bean.getFiveDoseStr().trim().equals("-")) {
                                    // Same fourth/fifth rule as in the second-dose-today path:
                                    // without a fifth dose the fourth has no successor.
                                    if (!next) {
                                        current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                                    } else {
                                        current.put(1, "-");
                                    }
                                } else {
                                    if (!next) {
                                        current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                                    } else {
                                        current.put(1, lactitolList(firstDrinkTime, bean).get(4));
                                    }
                                }
                            }  else if (!bean.getFiveDoseStr().trim().equals("-") && now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFiveDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFiveDoseStr())[1]) {
                                // 可能没有第五次数据
                                if (!bean.getFiveDoseStr().trim().equals("-")) {
                                    if (!next) {
                                        // Inside the fifth window: index 4 now, "-" for next.
                                        current.put(1, lactitolList(firstDrinkTime, bean).get(4));
                                    } else {
                                        current.put(1, "-");
                                    }
                                }
                            } else {
                                //当前时间 不在服药时间
                                if (!next) {
                                    // Hours after the last available window, or between windows,
                                    // give "--".
                                    current.put(1, "--");
                                } else {
                                    current.put(1, "--");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Puts the filled map under key 1; the put after this if-chain stores the same
                // object again.
                previous.put(1, current);
            } else if (medicineName.contains("拉克替醇")) {
                // 第二剂所在日期
                String secondDoseStr = null;
                // Same second-dose date lookup as in the 聚乙二醇电 branch, with 0 kept when the string
                // is empty.
                long afterReviewTimeCount = 0;
                try {
                    secondDoseStr = bean.getSecondDoseStr();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(secondDoseStr)){
                        // Strips the trailing "-HH:mm:ss" end time before parsing.
                        secondDoseStr = secondDoseStr.substring(0, secondDoseStr.lastIndexOf("-"));
                        Date secondDose = DateUtil.parse(secondDoseStr);
                        String secondDose1 = DateUtil.date2yyMMdd(secondDose).replaceAll("-", "");
                        afterReviewTimeCount = Long.valueOf(secondDose1);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Lactitol always has its first dose before the visit day here, so the visit-day
                // windows start at the second dose when it falls today, otherwise at the third.
                if (currentDay == afterReviewTimeCount) {
                    try {
                        if (now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getSecondDoseStr())[0]) {
                            if (!next) {
                                // 时间不适合
                                current.put(1, "-");
                            } else {
                                // Before the second window, next gives index 1.
                                current.put(1, lactitolList(firstDrinkTime, bean).get(1));
                            }
                        } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getSecondDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getSecondDoseStr())[1]) {
                            if (!next) {
                                current.put(1, lactitolList(firstDrinkTime, bean).get(1));
                            } else {
                                current.put(1, lactitolList(firstDrinkTime, bean).get(2));
                            }

                        }  else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getThreeDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getThreeDoseStr())[1]) {
                            if (!next) {
                                current.put(1, lactitolList(firstDrinkTime, bean).get(2));
                            } else {
                                // Third window with next true points at index 3.
                                current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                            }

                        } else if (!bean.getFourDoseStr().trim().equals("-") && now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFourDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFourDoseStr())[1]) {
                            // 没有第五剂时，第四剂之后没有下一次服药
                            if (bean.getFiveDoseStr().trim().equals("-")) {
                                if (!next) {
                                    // Fourth window and no fifth: last dose, so next gives "-".
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                                } else {
                                    current.put(1, "-");
                                }
                            } else {
                                if (!next) {
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                                } else {
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(4));
                                }
                            }
                        }  else if (!bean.getFiveDoseStr().trim().equals("-") && now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFiveDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFiveDoseStr())[1]) {
                            // 可能没有第五次数据
                            if (!bean.getFiveDoseStr().trim().equals("-")) {
                                if (!next) {
                                    // Fifth window: now gives index 4, next gives "-".
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(4));
                                } else {
                                    current.put(1, "-");
                                }
                            }
                        } else {
                            //当前时间 不在服药时间
                            if (!next) {
                                current.put(1, "--");
                            } else {
                                // Any hour outside the windows checked here maps to "--".
                                current.put(1, "--");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Trimmed once and reused; getFiveDoseStr is called before the try, so an
                    // exception from it leaves the method instead of being caught below.
                    String fiveDoseStr = bean.getFiveDoseStr().trim();
                    try {
                        if (now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getThreeDoseStr())[0]) {

                            if (!next) {
                                // 时间不适合
                                current.put(1, "-");
                            } else {
                                // Before the third window next gives index 2, the first window of
                                // the visit day in this path.
                                current.put(1, lactitolList(firstDrinkTime, bean).get(2));
                            }
                        } else if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getThreeDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getThreeDoseStr())[1]) {
                            if (!next) {
                                current.put(1, lactitolList(firstDrinkTime, bean).get(2));
                            } else {
                                // Inside the third window next shows index 3.
                                current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                            }

                        } else if (!bean.getFourDoseStr().trim().equals("-") && now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFourDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFourDoseStr())[1]) {
                            // 没有第五剂时，第四剂之后没有下一次服药
                            if (fiveDoseStr.equals("-")) {
                                // Without a fifth dose, the fourth is last and next shows "-".
                                if (!next) {
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                                } else {
                                    current.put(1, "-");
                                }
                            } else {
                                if (!next) {
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(3));
                                } else {
                                    // With a fifth dose next shows index 4.
                                    current.put(1, lactitolList(firstDrinkTime, bean).get(4));
                                }
                            }
                        } else {
                            // 不包括第五次服药
                            if (fiveDoseStr.equals("-")) {
                                // 超过服药时间
                                current.put(1, "--");
                            } else {
                                // The fifth window is only tested once the earlier ones missed;
                                // the inner "-" check repeats the outer test and always passes
                                // here.
                                if (now.get(Calendar.HOUR_OF_DAY) >= getDrinkTime(bean.getFiveDoseStr())[0] && now.get(Calendar.HOUR_OF_DAY) < getDrinkTime(bean.getFiveDoseStr())[1]) {
                                    if (!fiveDoseStr.equals("-")) {
                                        if (!next) {
                                            current.put(1, lactitolList(firstDrinkTime, bean).get(4));
                                        } else {
                                            // Fifth window is the last, so next gives "-".
                                            current.put(1, "-");
                                        }
                                    }
                                } else {
                                    //当前时间 不在服药时间
                                    current.put(1, "--");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Stores the inner map under key 1 for both medicine branches of the visit day,
            // including an empty map when neither name matches.
            previous.put(1, current);
        }
        // The outer map holds at most one key from the branches above.
        return previous;
    }

    /**
     * 从服药时段字符串（日期 HH:mm:ss-HH:mm:ss）中取出开始和结束的小时
     * @param timeStr
     * @return {开始小时, 结束小时}
     */
    public static int[] getDrinkTime(String timeStr) {
        // Takes the part after the first space, "HH:mm:ss-HH:mm:ss", and splits it into start and
        // end.
        String[] first = timeStr.split(" ");
        String[] one = first[1].split("-");
        // indexOf finds the first colon, so "18:00:00" gives "18". Example: "<date>
        // 18:00:00-19:00:00" returns {18, 19}.
        int three = one[0].indexOf(":");
        String from = one[0].substring(0, three);
        int four = one[1].indexOf(":");
        String to = one[1].substring(0, four);
        // Integer.valueOf throws NumberFormatException when the hour part is not a number; callers
        // in calUrrentDrinkTime catch it as Exception in most branches.
        return new int[]{Integer.valueOf(from), Integer.valueOf(to)};
    }

    /**
     * @return Map<Integer, Map < Integer, String>>
     * @method:calUrrentDrinkTime
     * @description: 返回下次服药时间
     * @parameters: currentTime 当前日期
     * @parameters: firstDrinkTime 就诊时间
     * @parameters: next 是否计算下一次服药时间
     */
    public static Map<Integer, Map<Integer, String>> calUrrentDrinkTime(Date currentTime, Date nextTime, String medicineName, String firstDrinkTime, boolean next) {
        // Same result layout as the bean overload, but windows come from fixed hours and the visit
        // hour instead of a bean.
        Calendar now = Calendar.getInstance();
        now.setTime(currentTime);

        Map<Integer, Map<Integer, String>> previous = new HashMap<>();
        Map<Integer, String> current = new HashMap<>();

        // 当前日期 yyyyMMdd
        long currentDay = Long.valueOf(DateUtil.date2yyMMdd(currentTime).replaceAll("-", ""));
        // 就诊日期 yyyyMMdd
        Date reviewTime = DateUtil.parse(firstDrinkTime);
        // Compared numerically like in the bean overload, with dashes removed.
        long reviewDay = Long.valueOf(DateUtil.date2yyMMdd(reviewTime).replaceAll("-", ""));
        //大于就诊日期，无药服用
        if (currentDay > reviewDay) {
            // 没有下一次服药
            current.put(3, "--");
            previous.put(2, current);
        } else if (currentDay < reviewDay) {
            Calendar reviewTimeCal = Calendar.getInstance();
            reviewTimeCal.setTime(reviewTime);
            //就诊时间往前推一天, 用于比较
            int beforeReviewTimeCount = -1;
            // 聚乙二醇电 keeps offset 0 and every other name is shifted back one day.
            if (medicineName.contains("聚乙二醇电")) {
                beforeReviewTimeCount = 0;
            }
            // The shifted date is the only earlier day on which a dose time is computed.
            reviewTimeCal.add(Calendar.DATE, beforeReviewTimeCount);
            // 临界日期（聚乙二醇不往前推，拉克替醇往前推一天）
            String criticalData = DateUtil.date2yyMMdd(reviewTimeCal.getTime()).replaceAll("-", "");
            if (currentDay == Long.valueOf(criticalData)) {
                if (medicineName.contains("聚乙二醇电")) {
                    // Fixed evening windows: hour 18 is the first window and, for lactitol, hour
                    // 19 the second.
                    if (now.get(Calendar.HOUR_OF_DAY) < 18) {
                        if (!next) {
                            // 时间不适合
                            current.put(1, "-");
                        } else {
                            current.put(1, polyethyleneglycolList(firstDrinkTime).get(0));
                        }
                    } else if (now.get(Calendar.HOUR_OF_DAY) >= 18 && now.get(Calendar.HOUR_OF_DAY) < 19) {
                        if (!next) {
                            current.put(1, polyethyleneglycolList(firstDrinkTime).get(0));
                        } else {
                            // For 聚乙二醇电 the next window after hour 18 goes under key 2.
                            current.put(2, polyethyleneglycolList(firstDrinkTime).get(1));
                        }
                    } else {
                        if (!next) {
                            // 时间不适合
                            current.put(1, "-");
                        } else {
                            current.put(2, polyethyleneglycolList(firstDrinkTime).get(1));
                        }
                    }
                    previous.put(1, current);
                } else if (medicineName.contains("拉克替醇")) {
                    if (now.get(Calendar.HOUR_OF_DAY) < 18) {
                        if (!next) {
                            current.put(1, "-");
                        } else {
                            // Before 18:00, next shows index 0, "18:00-19:00" from lactitolList.
                            current.put(1, lactitolList(firstDrinkTime).get(0));
                        }
                    } else if (now.get(Calendar.HOUR_OF_DAY) >= 18 && now.get(Calendar.HOUR_OF_DAY) < 19) {
                        if (!next) {
                            current.put(1, lactitolList(firstDrinkTime).get(0));
                        } else {
                            current.put(1, lactitolList(firstDrinkTime).get(1));
                        }
                    } else if (now.get(Calendar.HOUR_OF_DAY) >= 19 && now.get(Calendar.HOUR_OF_DAY) < 20) {
                        // Hour 19 is the second evening window, index 1 "19:00-20:00".
                        if (!next) {
                            current.put(1, lactitolList(firstDrinkTime).get(1));
                        } else {
                            // The next dose after the evening is index 2, the first visit-day
                            // window, stored under key 2.
                            current.put(2, lactitolList(firstDrinkTime).get(2));
                        }
                    } else {
                        if (!next) {
                            current.put(1, "-");
                        } else {
                            // Any hour from 20 on with next true also points at index 2.
                            current.put(2, lactitolList(firstDrinkTime).get(2));
                        }
                    }
                    previous.put(1, current);
                }
            } else {
                // 当前日期不是服药日，没有药
                previous.put(0, current);
            }
        } else {
            // 等于就诊日期，按就诊小时往前推算
            int hours = DateUtil.parse(firstDrinkTime).getHours();
            // Windows are counted back from the visit hour. For a visit at 10, hour 5 is the first
            // window, 6 the second, 7 the third, and from 8 on "--".
            if (medicineName.contains("聚乙二醇电")) {
                // Date.getHours gives the hour in the default time zone, matching
                // Calendar.HOUR_OF_DAY above.
                if (now.get(Calendar.HOUR_OF_DAY) < hours - 5) {
                    if (!next) {
                        // 时间不适合
                        current.put(1, "-");
                    } else {
                        current.put(1, polyethyleneglycolList(firstDrinkTime).get(0));
                    }
                } else if (now.get(Calendar.HOUR_OF_DAY) >= hours - 5 && now.get(Calendar.HOUR_OF_DAY) < hours - 4) {
                    if (!next) {
                        current.put(1, polyethyleneglycolList(firstDrinkTime).get(0));
                    } else {
                        current.put(1, polyethyleneglycolList(firstDrinkTime).get(1));
                    }
                } else if (now.get(Calendar.HOUR_OF_DAY) >= hours - 4 && now.get(Calendar.HOUR_OF_DAY) < hours - 3) {
                    if (!next) {
                        current.put(1, polyethyleneglycolList(firstDrinkTime).get(1));
                    } else {
                        current.put(1, polyethyleneglycolList(firstDrinkTime).get(2));
                    }
                } else if (now.get(Calendar.HOUR_OF_DAY) >= hours - 3) {
                    // From hours-3 on, only the last window (hours-3) is open; from hours-2 on all
                    // windows are past.
                    if (now.get(Calendar.HOUR_OF_DAY) < hours - 2) {
                        if (!next) {
                            // 最后一次服药
                            current.put(1, polyethyleneglycolList(firstDrinkTime).get(2));
                        } else {
                            // 没有下一次服药
                            current.put(1, "-");
                        }
                    } else {//超过整个服药时间
                        // From two hours before the visit on, no dose remains.
                        current.put(1, "--");
                    }
                } else {
                    //超过整个服药时间
                    current.put(1, "--");
                }
                previous.put(1, current);
            } else if (medicineName.contains("拉克替醇")) {
                // Lactitol uses two visit-day windows, [hours-4, hours-3) and [hours-3, hours-2),
                // stored at list indices 2 and 3 after the two evening ones. For a visit at 10
                // these are "06:00-07:00" and "07:00-08:00", matching lactitolList.
                if (now.get(Calendar.HOUR_OF_DAY) < hours - 4) {
                    if (!next) {
                        // 时间不适合
                        current.put(1, "-");
                    } else {
                        // Before the visit-day windows, next shows index 2.
                        current.put(1, lactitolList(firstDrinkTime).get(2));
                    }
                } else if (now.get(Calendar.HOUR_OF_DAY) >= (hours - 4) && now.get(Calendar.HOUR_OF_DAY) < (hours - 3)) {
                    if (!next) {
                        current.put(1, lactitolList(firstDrinkTime).get(2));
                    } else {
                        current.put(1, lactitolList(firstDrinkTime).get(3));
                    }
                } else if (now.get(Calendar.HOUR_OF_DAY) >= hours - 3) {
                    // At hours-3 the last lactitol window is open; next gives "-".
                    if (now.get(Calendar.HOUR_OF_DAY) < hours - 2) {
                        if (!next) {
                            current.put(1, lactitolList(firstDrinkTime).get(3));
                        } else {
                            // 没有下一次服药
                            current.put(1, "-");
                        }
                    } else {
                        //不在服药时段
                        if (!next) {
                            // Past the last window, "--" is shown whether or not next is set.
                            current.put(1, "--");
                        } else {
                            current.put(1, "--");
                        }
                    }
                } else {
                    //不在服药时段
                    if (!next) {
                        current.put(1, "--");
                    } else {
                        current.put(1, "--");
                    }
                }
            }
            // Also runs when the name matches neither medicine, storing an empty inner map under
            // key 1.
            previous.put(1, current);
        }
        return previous;
    }

    /**
     * 判断当前属于几剂
     *
     * @return 剂次下标，-1 不在服药时段，999 已过最后一次服药时间
     */
    public static int whichMedicine(Date currentTime, String medicineName, String medicineTime, String firstDrinkTime) {
        // "-" or null means no dose is due, giving -1; "--" means everything is past, giving 999.
        if (medicineTime != null && !medicineTime.equals("-")) {
            if (medicineTime != null && medicineTime.equals("--")) {
                return 999;
            }
            Calendar now = Calendar.getInstance();
            now.setTime(currentTime);

            // 当前时间 HHmmss
            int nowHms = now.get(Calendar.HOUR_OF_DAY) * 10000 + now.get(Calendar.MINUTE) * 100 + now.get(Calendar.SECOND);
            // The time of day is packed as HHmmss: 18:30:15 becomes 183015.
            List<String> drinkTimeList = null;
            if (medicineName.contains("聚乙二醇电")) {
                drinkTimeList = polyethyleneglycolList(firstDrinkTime);
            } else if (medicineName.contains("拉克替醇")) {
                drinkTimeList = lactitolList(firstDrinkTime);
            }
            if (drinkTimeList != null) {
                // Windows are tested in list order; the first one that contains the time wins, so
                // a window listed earlier takes priority.
                for (int i = 0; i < drinkTimeList.size(); i++) {
                    String drinkTime = drinkTimeList.get(i);
                    // "18:00" loses its colon to become 1800 and is multiplied by 100 to line up
                    // with HHmmss, giving 180000.
                    int from = Integer.valueOf(drinkTime.split("-")[0].replace(":", "")) * 100;
                    int to = Integer.valueOf(drinkTime.split("-")[1].replace(":", "")) * 100;
                    // Both ends are inclusive, so exactly 19:00:00 matches a window ending at
                    // "19:00" as well as one starting there, and the earlier one is returned.
                    if (nowHms >= from && nowHms <= to) {
                        return i;
                    } else {
                        //超过最后一个服药时间
                        if (i == drinkTimeList.size() - 1 && nowHms > to) {
                            // Only the last entry is compared for "past the end". With visit hour
                            // 9 the list is 18-19, 19-20, 05-06, 06-07, so at 20:30 the last end
                            // 070000 is below 203000 and 999 is returned.
                            return 999;
                        }
                    }
                }
            }
        } else {
            return -1;
        }
        // Reached when no window contains the time and the last end is not passed, or when the
        // name matches neither medicine.
        return -1;
    }

    /**
     * 判断当前属于几剂
     *
     * @return 剂次下标，-1 不在服药时段，999 已过最后一次服药时间
     */
    public static int whichMedicine(Date currentTime, String medicineName, String medicineTime, String firstDrinkTime, BiBowelPreparationBean bean) {
        if (medicineTime != null && !medicineTime.equals("-")) {
            if (medicineTime != null && medicineTime.equals("--")) {
                return 999;
            }
            Calendar now = Calendar.getInstance();
            now.setTime(currentTime);

            // 当前时间 HHmmss
            int nowHms = now.get(Calendar.HOUR_OF_DAY) * 10000 + now.get(Calendar.MINUTE) * 100 + now.get(Calendar.SECOND);
            List<String> drinkTimeList = null;
            if (medicineName.contains("聚乙二醇电")) {
                // Same index search as the overload above, but over the bean's first to fifth
                // windows, where index 0 is the first dose.
                drinkTimeList = polyethyleneglycolList(firstDrinkTime, bean);
            } else if (medicineName.contains("拉克替醇")) {
                drinkTimeList = lactitolList(firstDrinkTime, bean);
            }
            if (drinkTimeList != null) {
                // A time between two windows falls through every test and, unless past the last
                // end, returns -1.
                for (int i = 0; i < drinkTimeList.size(); i++) {
                    String drinkTime = drinkTimeList.get(i);
                    int from = Integer.valueOf(drinkTime.split("-")[0].replace(":", "")) * 100;
                    int to = Integer.valueOf(drinkTime.split("-")[1].replace(":", "")) * 100;
                    if (nowHms >= from && nowHms <= to) {
                        // The index matches positions in polyethyleneglycolList or lactitolList
                        // with the same bean.
                        return i;
                    } else {
                        //超过最后一个服药时间
                        if (i == drinkTimeList.size() - 1 && nowHms > to) {
                            // Past the end of the last present window, fourth or fifth when given,
                            // the course is treated as finished.
                            return 999;
                        }
                    }
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    public static List<String> polyethyleneglycolList(String data) {
        // 只解析就诊时间，返回空的服药时段列表
        DateUtil.parse(data).getHours();
        List<String> list = new LinkedList<>();
        return list;
    }

    /**
     * The data argument is not read; the list comes entirely from the bean.
     */
    public static List<String> polyethyleneglycolList(String data, BiBowelPreparationBean bean) {
        List<String> list = new LinkedList<>();
        // The first three dose strings are required and passed to timeSplit as is; a null or badly
        // formed value throws there.
        String firstDoseStr = bean.getFirstDoseStr();
        String secondDoseStr = bean.getSecondDoseStr();
        String threeDoseStr = bean.getThreeDoseStr();
        // The fourth and fifth strings are trimmed because "-" stands for an absent dose and may
        // carry spaces.
        String fourDoseStr = bean.getFourDoseStr().trim();
        String fiveDoseStr = bean.getFiveDoseStr().trim();
        // Each window becomes "HH:mm-HH:mm", the form whichMedicine parses by splitting on "-".
        String firstScore = timeSplit(firstDoseStr);
        String twoScore = timeSplit(secondDoseStr);
        String threeScore = timeSplit(threeDoseStr);
        // 各剂时段格式为 HH:mm-HH:mm
        list.add(firstScore);
        list.add(twoScore);
        list.add(threeScore);
        // 可能为-
        if (!fourDoseStr.equals("-")) {
            // Optional doses are appended only when present, so the list has 3, 4 or 5 entries, or
            // 4 when only the fifth is given, shifting it to index 3.
            list.add(timeSplit(fourDoseStr));
        }
        // 可能为-
        if (!fiveDoseStr.equals("-")) {
            list.add(timeSplit(fiveDoseStr));
        }
        // calUrrentDrinkTime reads indices up to 4, which exist only when both optional doses are
        // given.
        return list;
    }

    /**
     * Built exactly like polyethyleneglycolList with a bean, so either can serve the lookups in
     * calUrrentDrinkTime.
     */
    public static List<String> lactitolList(String data, BiBowelPreparationBean bean) {
        List<String> list = new LinkedList<>();
        String firstDoseStr = bean.getFirstDoseStr();
        String secondDoseStr = bean.getSecondDoseStr();
        String threeDoseStr = bean.getThreeDoseStr();
        String fourDoseStr = bean.getFourDoseStr().trim();
        String fiveDoseStr = bean.getFiveDoseStr().trim();
        String firstScore = timeSplit(firstDoseStr);
        String twoScore = timeSplit(secondDoseStr);
        String threeScore = timeSplit(threeDoseStr);
        // 各剂时段格式为 HH:mm-HH:mm
        list.add(firstScore);
        list.add(twoScore);
        list.add(threeScore);
        // 可能为-
        if (!fourDoseStr.equals("-")) {
            // Appended only when not "-", same as for the other medicine.
            list.add(timeSplit(fourDoseStr));
        }
        // 可能为-
        if (!fiveDoseStr.equals("-")) {
            list.add(timeSplit(fiveDoseStr));
        }
        return list;
    }

    /**
     * 把 "日期 HH:mm:ss-HH:mm:ss" 转成 "HH:mm-HH:mm"
     */
    public static String timeSplit(String startTime) {
        // Example: "<date> 18:00:00-19:00:00" splits on the first space, then on "-" into
        // "18:00:00" and "19:00:00".
        String[] firstTime1 = startTime.split(" ");
        String[] firstTime2 = firstTime1[1].split("-");
        // lastIndexOf drops only the seconds, so "18:00:00" becomes "18:00"; a time with a single
        // colon would lose its minutes instead.
        int firstScore = firstTime2[0].lastIndexOf(":");
        int twoScore = firstTime2[1].lastIndexOf(":");
        String result1 = firstTime2[0].substring(0, firstScore);
        String result2 = firstTime2[1].substring(0, twoScore);
        // Result "18:00-19:00" has exactly one "-", which whichMedicine relies on.
        String result = result1.concat("-").concat(result2);
        return result;
    }

    /**
     * The two evening windows of the day before are fixed; the two visit-day windows depend on the
     * visit hour.
     */
    public static List<String> lactitolList(String data) {
        //就诊时间
        Date hourAgo = DateUtil.parse(data);
        List<String> list = new LinkedList<>();
        // Indices 0 and 1 are always "18:00-19:00" and "19:00-20:00", so lactitol entries 2 and 3
        // are the visit-day windows.
        list.add("18:00-19:00");
        list.add("19:00-20:00");
        // 就诊当天的服药时段取决于就诊的小时
        int hours = hourAgo.getHours();
        // Hours 9, 10 and 11 are spelled out, but they give the same pair as the general formula:
        // for 10 it yields "06:00-07:00" and "07:00-08:00". For 14 the else branch gives
        // "10:00-11:00" and "11:00-12:00".
        if (hours == 9) {
            list.add("05:00-06:00");
            list.add("06:00-07:00");
        } else if (hours == 10) {
            list.add("06:00-07:00");
            list.add("07:00-08:00");
        } else if (hours == 11) {
            list.add("07:00-08:00");
            list.add("08:00-09:00");
        } else {
            // 同一规则：就诊前第 4 到第 2 个小时内的两剂
            list.add(String.format("%02d:00-%02d:00", hours - 4, hours - 3));
            // %02d pads to two digits, so hour 5 prints as "05".
            list.add(String.format("%02d:00-%02d:00", hours - 3, hours - 2));
        }
        return list;
    }

    /**
     * Only builds calendars and prints labels; no method of this class is called.
     */
    public static void main(String[] args) throws Exception {
        Calendar calendarFutrueToRight = Calendar.getInstance();
        // set changes the day of month in the current month and keeps the other fields as they
        // were at getInstance.
        calendarFutrueToRight.set(Calendar.DATE, 14);
        // getTime forces the calendar to recompute its fields; the returned Date is discarded.
        calendarFutrueToRight.getTime();

        Calendar calendarNowToFrute18 = Calendar.getInstance();
        calendarNowToFrute18.set(Calendar.DATE, 14);
        calendarNowToFrute18.set(Calendar.HOUR_OF_DAY, 8);
        calendarNowToFrute18.getTime();
        // Each label names a lactitol case, paired with the day and hour set just above it.
        System.out.println("当前吃拉克替醇，在吃药时间中，但是超时了");

        calendarNowToFrute18.set(Calendar.DATE, 14);
        calendarNowToFrute18.set(Calendar.HOUR_OF_DAY, 5);
        calendarNowToFrute18.getTime();
        System.out.println("当前吃拉克替醇，在吃药时间中，时间是 05:00-06:00");

        calendarNowToFrute18.set(Calendar.DATE, 15);
        calendarNowToFrute18.set(Calendar.HOUR_OF_DAY, 5);
        calendarNowToFrute18.getTime();
        System.out.println("当前吃拉克替醇，已过吃药时间");

        calendarNowToFrute18.set(Calendar.DATE, 14);
        calendarNowToFrute18.set(Calendar.HOUR_OF_DAY, 8);
        calendarNowToFrute18.getTime();
        System.out.println("下一次吃拉克替醇，在吃药时间中，但是超时了");

        calendarNowToFrute18.set(Calendar.DATE, 14);
        calendarNowToFrute18.set(Calendar.HOUR_OF_DAY, 5);
        calendarNowToFrute18.getTime();
        // Day 14 at hour 5 is relabelled here for the next-dose case.
        System.out.println("下一次吃拉克替醇，在吃药时间中，时间是 06:00-07:00");

        calendarNowToFrute18.set(Calendar.DATE, 13);
        calendarNowToFrute18.set(Calendar.HOUR_OF_DAY, 5);
        calendarNowToFrute18.getTime();
        System.out.println("下一次吃拉克替醇，在吃药时间中，时间是 19:00-20:00");

        calendarNowToFrute18.set(Calendar.DATE, 15);
        calendarNowToFrute18.set(Calendar.HOUR_OF_DAY, 5);
        calendarNowToFrute18.getTime();
        // Day 15 at hour 5 marks the after-visit case for the next-dose view.
        System.out.println("下一次吃拉克替醇，已过吃药时间");
    }

}
