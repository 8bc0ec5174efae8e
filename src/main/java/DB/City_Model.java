/*
 * Plain holder for a city's name, latitude and longitude, all kept as strings, with getters and
 * setters that do no checking.
 */
package DB;

/** A city of the location lists, with its coordinates. */
public class City_Model {
	String city_name, city_lat, city_long;

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_lat() {
		return city_lat;
	}

	public void setCity_lat(String city_lat) {
		this.city_lat = city_lat;
	}

	public String getCity_long() {
		return city_long;
	}

	public void setCity_long(String city_long) {
		this.city_long = city_long;
	}
}
