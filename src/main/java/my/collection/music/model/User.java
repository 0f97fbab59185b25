package my.collection.music.model;

import com.appodeal.ads.UserSettings.Gender;
import com.appodeal.ads.UserSettings.Occupation;
import com.appodeal.ads.UserSettings.Relation;

/** The VK profile's values that target ads, converted to the ad SDK's when asked. */
public class User {

    public int sex;
    public int relation;
    public String occupation;
    private int age;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /** VK's sex: 1 female, 2 male. */
    public Gender getGender() {
        return sex == 1 ? Gender.FEMALE : sex == 2 ? Gender.MALE : Gender.OTHER;
    }

    /** VK's occupation type: "work", "school" or "university". */
    public Occupation getOccupation() {
        return "work".equals(occupation) ? Occupation.WORK
                : "school".equals(occupation) ? Occupation.SCHOOL
                : "university".equals(occupation) ? Occupation.UNIVERSITY
                : Occupation.OTHER;
    }

    /** VK's relation: 1 single, 2 dating, 3 engaged, 4 married, 6 searching, 7 in love, 8 civil union. */
    public Relation getRelation() {
        switch (relation) {
            case 1:
                return Relation.SINGLE;
            case 2:
            case 7:
                return Relation.DATING;
            case 3:
                return Relation.ENGAGED;
            case 4:
            case 8:
                return Relation.MARRIED;
            case 6:
                return Relation.SEARCHING;
            default:
                return Relation.OTHER;
        }
    }
}
