/*
 * Persists account and résumé data in two SharedPreferences files: share_data for login values and
 * share_datas for the fields of a work, project or education entry. The save methods map bean
 * getters onto SPKey keys and funnel through put(filename, key, object), which picks the typed
 * editor call from the value's runtime type and writes through SharedPreferencesCompat.apply. get
 * variants read share_data and gets variants read share_datas. userType, set to "1" by saveUser or
 * "2" by saveHrUser, decides whether getUserId and getUserHead read the personal or HR keys.
 * Methods without a Context parameter reach storage through JobApp.getJobApp().
 */
package com.fentato.job.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentato.job.JobApp;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.personal.mine.bean.Education;
import com.fentato.job.personal.mine.bean.Project;
import com.fentato.job.personal.mine.bean.Work;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtil {

    /**
     * Default file for account keys; RESUME_NAME holds résumé entry fields.
     */
    public static final String FILE_NAME = "share_data";
    public static final String RESUME_NAME="share_datas";

    /**
     * Other keys, including ids and the token, stay stored after logging out.
     */
    public static void logOut() {
        remove(SPKey.loginRole);
    }

    /**
     * Every value is written even when null, and put turns null into an empty string, so stale
     * values from an earlier login are overwritten rather than kept.
     */
    public static void saveUser(PerUser user) {
        put(SPUtil.FILE_NAME, SPKey.userId, user.getId());
        put(SPUtil.FILE_NAME, SPKey.mobile, user.getMobile());
        put(SPUtil.FILE_NAME, SPKey.resumeId, user.getResumeId());
        put(SPUtil.FILE_NAME, SPKey.perHead, user.getAvatar());
        SPUtil.put(SPKey.userType, "1");
        put(SPUtil.FILE_NAME, SPKey.applyJob, user.getApplyJob());
        put(SPUtil.FILE_NAME, SPKey.applyJobName, user.getApplyJobName());
        put(SPUtil.FILE_NAME, SPKey.openid, user.getOpenId());
        put(SPUtil.FILE_NAME, SPKey.userCode, user.getUserCode());
    }
    /**
     * Unlike saveUser, null or empty values are skipped, so a previously stored field for that key
     * stays in share_datas.
     */
    public static void saveWork(Work work) {
        if (!TextUtils.isEmpty(work.getCompany())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getCompany, work.getCompany());
        }
        if (!TextUtils.isEmpty(work.getId())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getId, work.getId());
        }
        if (!TextUtils.isEmpty(work.getResumeId())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getResumeId, work.getResumeId());
        }
        if (!TextUtils.isEmpty(work.getProjName())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getProjName, work.getProjName());
        }
        if (!TextUtils.isEmpty(work.getIndustry())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getIndustry, work.getIndustry());
        }
        if (!TextUtils.isEmpty(work.getIndustryName())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getIndustryName, work.getIndustryName());
        }
        if (!TextUtils.isEmpty(work.getWorkDesc())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getWorkDesc, work.getWorkDesc());
        }
        if (!TextUtils.isEmpty(work.getBeginDate())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getBeginDate, work.getBeginDate());
        }
        if (!TextUtils.isEmpty(work.getEndDate())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getEndDate, work.getEndDate());
        }
        if (!TextUtils.isEmpty(work.getSkillId())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getSkillId, work.getSkillId());
        }
        if (!TextUtils.isEmpty(work.getSkillName())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getSkillName, work.getSkillName());
        }
        if (!TextUtils.isEmpty(work.getDepartment())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getDepartment, work.getDepartment());
        }
    }
    /**
     * Id, name and dates use the getpro* keys so they don't overwrite the work entry's; resume id,
     * role and description use shared plain keys.
     */
    public static void saveProject(Project project) {
        if (!TextUtils.isEmpty(project.getId())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getproId, project.getId());
        }
        if (!TextUtils.isEmpty(project.getResumeId())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getResumeId, project.getResumeId());
        }
        if (!TextUtils.isEmpty(project.getProjName())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getproProjName, project.getProjName());
        }
        if (!TextUtils.isEmpty(project.getProjRole())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getProjRole, project.getProjRole());
        }
        if (!TextUtils.isEmpty(project.getBeginDate())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getproBeginDate, project.getBeginDate());
        }
        if (!TextUtils.isEmpty(project.getEndDate())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getproEndDate, project.getEndDate());
        }
        if (!TextUtils.isEmpty(project.getProjectDesc())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getProjectDesc, project.getProjectDesc());
        }

    }
    /**
     * Id and dates use the geted* keys, keeping them apart from the work and project values.
     */
    public  static  void saveEducation(Education education) {
        if (!TextUtils.isEmpty(education.getId())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getedId, education.getId());
        }
        if (!TextUtils.isEmpty(education.getResumeId())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getResumeId, education.getResumeId());
        }
        if (!TextUtils.isEmpty(education.getSchool())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getSchool, education.getSchool());
        }
        if (!TextUtils.isEmpty(education.getMajor())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getMajor, education.getMajor());
        }
        if (!TextUtils.isEmpty(education.getBeginDate())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getedBeginDate, education.getBeginDate());
        }
        if (!TextUtils.isEmpty(education.getEndDate())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getedEndDate, education.getEndDate());
        }
        if (!TextUtils.isEmpty(education.getEducation())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getEducation, education.getEducation());
        }
        if (!TextUtils.isEmpty(education.getEducationName())) {
            SPUtil.put(SPUtil.RESUME_NAME, SPKey.getEducationName, education.getEducationName());
        }

    }
    /**
     * Before any save userType is missing, so the default "" leads to hrId, and an unset hrId
     * returns "" too.
     */
    public static String getUserId() {
        if ("1".equals(SPUtil.get(SPKey.userType, ""))) {
            return SPUtil.get(SPKey.userId, "");
        } else {
            return SPUtil.get(SPKey.hrId, "");
        }
    }
    public static String getUserHead() {
        if ("1".equals(SPUtil.get(SPKey.userType, ""))) {
            return SPUtil.get(SPKey.perHead, "");
        } else {
            return SPUtil.get(SPKey.hrHead, "");
        }
    }

    /**
     * mobile shares its key with saveUser, so the most recent login of either kind supplies the
     * stored number.
     */
    public static void saveHrUser(HrUser user) {
        put(SPUtil.FILE_NAME, SPKey.isAuthor, user.getIsAuth());
        put(SPUtil.FILE_NAME, SPKey.isIntegrity, user.getIsIntegrity());
        put(SPUtil.FILE_NAME, SPKey.hrId, user.getId());
        put(SPUtil.FILE_NAME, SPKey.hrHead, user.getAvatar());
        put(SPUtil.FILE_NAME, SPKey.companyId, user.getCompanyId());
        put(SPUtil.FILE_NAME, SPKey.userName, user.getHrName());
        put(SPUtil.FILE_NAME, SPKey.mobile, user.getMobile());
        put(SPUtil.FILE_NAME, SPKey.isPulishJob, user.isPulishJob());
        SPUtil.put(SPKey.userType,"2");
        put(SPUtil.FILE_NAME, SPKey.email, user.getEmail());
    }

    /**
     * A null token is stored as an empty string.
     */
    public static void saveToken(String token) {
        SPUtil.put(SPUtil.FILE_NAME, SPKey.token, token);
    }

    /**
     * Writes to share_data.
     */
    public static void put(String key, Object value) {
        SPUtil.put(SPUtil.FILE_NAME, key, value);
    }

    /**
     * Each call opens its own editor and applies at once, so a save method issues one apply per
     * field.
     */
    public static void put(String filename, String key, Object object) {

        if (object != null) {
            SharedPreferences sp = JobApp.getJobApp().getSharedPreferences(filename,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            // Boxed Double matches no branch and goes to the Gson fallback, so 1.5 is stored as
            // the string "1.5"; beans become JSON objects.
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                // 其他类型按 JSON 保存
                editor.putString(key, new Gson().toJson(object));
            }

            SharedPreferencesCompat.apply(editor);
        } else {
            // A null value is stored as "", so contains then reports the key present, and a key
            // that held an int now holds a String, making a later getInt on it throw
            // ClassCastException.
            SharedPreferences sp = JobApp.getJobApp().getSharedPreferences(filename,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, "");
            SharedPreferencesCompat.apply(editor);
        }
    }

    /**
     * The default's runtime type picks the typed getter and is what a missing key returns; a null
     * default or another type, such as Double, returns null without reading. Only share_data is
     * read.
     */
    public static Object get(String key, Object defaultObject) {

        SharedPreferences sp = JobApp.getJobApp().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }
    /**
     * Same dispatch as get(String, Object), but reading share_datas.
     */
    public static Object gets(String key, Object defaultObject) {

        SharedPreferences sp = JobApp.getJobApp().getSharedPreferences(RESUME_NAME,
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }
    /**
     * A default declared as String selects this overload at compile time and reads share_datas;
     * one declared as Object goes to gets(String, Object).
     */
    public static String gets(String key, String defaultObject) {

        return get(RESUME_NAME, key, defaultObject);
    }
    public static String get(String key, String defaultObject) {

        return get(FILE_NAME, key, defaultObject);
    }

    /**
     * getString throws ClassCastException when the key holds a non-string value.
     */
    public static String get(String filename, String key, String defaultObject) {
        SharedPreferences sp = JobApp.getJobApp().getSharedPreferences(filename,
                Context.MODE_PRIVATE);
        // A missing key returns the given default.
        return sp.getString(key, defaultObject);
    }
    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        SharedPreferences sp = JobApp.getJobApp().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return  sp.getBoolean(key,false);
    }

    public static void remove(String key) {
        remove(JobApp.getJobApp(), FILE_NAME, key);
    }

    public static void remove(Context context, String filename, String key) {
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Wipes every key in share_data, including userType and token; share_datas is only cleared
     * through clear(context, RESUME_NAME).
     */
    public static void clear(Context context) {
        clear(context, FILE_NAME);
    }

    public static void clear(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * True even for keys whose value was set to null, since put stores "" for them.
     */
    public static boolean contains(Context context, String key) {
        return contains(context, FILE_NAME, key);
    }

    public static boolean contains(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        return getAll(context, FILE_NAME);
    }

    /**
     * Returns the SharedPreferences map directly; callers should not modify it.
     */
    public static Map<String, ?> getAll(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * Looks up Editor.apply by reflection once, when the class is first used, and reuses the
     * Method for every write; apply queues the disk write asynchronously, commit writes
     * synchronously.
     */
    private static class SharedPreferencesCompat {
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // Public, no-argument apply; NoSuchMethodException leaves the result null.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * If apply was not found or invoking it threw one of the caught exceptions, control falls
         * through to commit, whose boolean result is ignored.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
