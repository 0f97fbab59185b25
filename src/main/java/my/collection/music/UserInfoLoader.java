/*
 * Fetches the user's profile with a fixed list of fields, then saves sex, occupation, relation and
 * a computed age through UserPrefs, which also sets the social flag. It returns at once when both
 * VKSdk checks are false. The result arrives later on the request listener, so callers never wait
 * for it.
 */
package my.collection.music;

import android.content.Context;
import android.text.TextUtils;

import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUserFull;
import com.vk.sdk.api.model.VKList;

import java.util.Calendar;

import my.collection.music.model.User;

public class UserInfoLoader {

    /**
     * Holds the last profile received and is set only inside the response callback.
     */
    private static VKApiUserFull currentUser;

    public static void loadUserProfile(final Context context) {

        if (!VKSdk.c() && !VKSdk.b(context)) {
            return;
        }
        VKApi.a()
                .a(VKParameters.a("fields", "sex,bdate,city,country,education,schools,counters,occupation,relation," +
                        "personal,activities,timezone"))
                .a(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                User user = new User();
                try {
                    VKList<VKApiUserFull> list = (VKList) response.d;
                    // Only the first user in the returned list is read.
                    currentUser = list.a(0);
                    user.setSex(currentUser.aj);
                    if (currentUser.al != null) {
                        user.setOccupation(currentUser.al.a);
                    }
                    user.setRelation(currentUser.am);

                    // A date with fewer than three dot-separated parts leaves the age unset, and a
                    // non-numeric part is swallowed by the inner catch.
                    if (!TextUtils.isEmpty(currentUser.u)) {
                        try {
                            String[] userBirthday = currentUser.u.split("[.]");
                            Calendar today = Calendar.getInstance();
                            int year = today.get(Calendar.YEAR);
                            int month = today.get(Calendar.MONTH) + 1;
                            int day = today.get(Calendar.DAY_OF_MONTH);
                            if (userBirthday.length == 3) {
                                // The age is one less than the year difference until this year's
                                // birthday is reached: born on day 15 of month 8 and checked on
                                // day 10 of month 8, it drops by one.
                                int age = year - Integer.parseInt(userBirthday[2]);
                                if (month < Integer.parseInt(userBirthday[1])) {
                                    age -= 1;
                                } else if (month == Integer.parseInt(userBirthday[1]) && day <
                                        Integer.parseInt(userBirthday[0])) {
                                    age -= 1;
                                }

                                user.setAge(age);
                            }
                        } catch (Exception e) {
                        }
                    }
                    // An exception earlier in the outer try skips this line, so nothing is saved
                    // and the social flag stays unset.
                    UserPrefs.saveUser(user, context);
                } catch (Exception e) {
                }
            }
        });
    }


}
