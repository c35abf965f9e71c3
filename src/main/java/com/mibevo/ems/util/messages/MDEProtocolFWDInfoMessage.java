package com.mibevo.ems.util.messages;

import java.io.IOException;
import java.util.zip.DataFormatException;

import org.apache.log4j.Logger;

public class MDEProtocolFWDInfoMessage extends MDEProtocolMessage {
	private static Logger logger = Logger.getLogger(MDEProtocolFWDInfoMessage.class);
	private String messageType;
	private String messageLength;
	private String fwdInfo;
	
	public MDEProtocolFWDInfoMessage() {
		setMessageType("FI");
	}
	
	@Override
	public String getMessageType() {
		return this.messageType;
	}

	@Override
	public String getMessageLength() {
		return this.messageLength;
	}
	
	public String getFwdInfo() {
		return this.fwdInfo;
	}

	@Override
	public void setMessageLength(String messageLength) {
		this.messageLength = messageLength;
	}

	@Override
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	

	/**
	 * @param fwdInfo the forward Info to set
	 */
	public void setFwdInfo(String fwdInfo) {
		this.fwdInfo = fwdInfo;
	}

	@Override
	public String toString() {
		StringBuilder mdeFormat = new StringBuilder();
		mdeFormat.append(getMessageType());
		mdeFormat.append(US);
		mdeFormat.append(getFwdInfo());
		mdeFormat.append(SOH);

		return calculateAndAppendMessageLength(mdeFormat);
	}
	
	public static MDEProtocolMessage parse(String mdeMessageString) throws IOException, DataFormatException {
		MDEProtocolFWDInfoMessage mdeProtocolMsg = new MDEProtocolFWDInfoMessage();
		String[] elements = mdeMessageString.split(String.valueOf(US));
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		try {
			mdeProtocolMsg.setFwdInfo(MDEProtocolMarketSnapshotResponse.decodeDecompress(MDEProtocolMessage.stripOutSOHCharacter(elements[2])));
		
        }
        catch (IOException e) {
        	logger.error("IOException occured while parsing compressed MDEProtocolFWDInfoMessage ", e);
            throw e;
        }
        catch (java.util.zip.DataFormatException dfe) {
        	logger.error("DataFormatException occured while parsing compressed MDEProtocolFWDInfoMessage ", dfe);
            throw dfe;
        }
		return mdeProtocolMsg;
	}
	
	@Override
    public int getEventId() {
		return 1502;
	}
	
	
	public static void main(String[] args) {
		String mdeMessageString = "2881\u001fFI\u001f7V3bcuI6EPyY8xpX2YYE87APbPCGLAmkuGwuL/kRf/xpjTVYxrLkAAJDTdVWrSsy8oWm59Yj5dvV37fPX2kxLDbL6eTzvzRO0igeRYPYOMTY63K1Wr5Xf0uqw1gNfy/yj43+WxbFteH123KzN55WH0+K5SL/fs/zefXxrDp8KDbvy/pwcr8bTgbFZrbK9z6f8vRZlMY0/etysZnpT42jeLibYIC7x/zGeBJXtz+O0pG+gHlGsjsDJ2OG9fNHNcMgivEG6QXgMFHji2c84W4C/PUe56hbwOEwStUj5i//6qfwS8Qp6tugp/jMJyv9sf3h/PlptsnzRXWZId3HQJ2PQ7oP9aQ8B/7Gc+CQLlG+ST4B94gT6PM4pBNeJ6vv59dXfQuDKOWnHERJVvzdLozRhygZ6xNxOCrW+RuP4vWM9Wh5OCym+WM1CgSWn8X/+Dcq7mbzaQlTvCqBKf1GFUzpy6FXKDDFS7k4TB8nUyAVbBoOpknhYFP1g3azKdjMxaawAm42LaffURlhz2TTxMamBkwzL5viAZ1smnjYlAjdw6blUzDRgWGZCUuyTYoObFo+Kc/RYFMM05vkExpsmhQNNiWTi1sAm46dbJo52TRzsmlW3D3O/qy2v08PU7a6sBVWmDIO8LZTC0zJXABRGAZMGjB9UNaEhpN7K0yr6dNy+h/CVN8+2X87TPkMZf8bMMUXx+YwjdLsUJjSNRiHyjNiBOFv6sVpm0rv+ECYkvejEdtjmG7X06/J6vQwFd9UY6iLbzq+Wt/UYFO3bzp0sunIyaZDsOlkCkI9PUw12SjPW9hU2BQBliuE8hp9sOnrx+LXoMAvWkKoXQjFxuA8kf5NsOm90zd1R/puNkWkP9nqSL+3CSlknBq+afCEFBuDgDBl51USUlHiTUjl29XiK2ykj7Si5E2dedObYFO3b3okmz79fgudkLpGmHKmICCbcpwONhWYOkMoGH2w6WyrQqjeGv0jq1CoYahUTntC6sAqlPY7TlKFEph2gCnc09NH+hyDUI3tKKN/q76psKlOfqNu6g2hEOmv8zlgiiy6RPoS6UMdwTWERhUqdlahQvumwqbIJBhOgSo9nTfSF6PvM/qL5bxk03A1/WsModhnkRCKgslW6UnnKtSRkT5CKBSigvqm1ioU05VSUFhq+oaQ7yLSEwOmIj1hhdQFpSdISInetGn0DZiG0pvSJaAhkfR+h/Q+QijJmzZhKnlTolDYun4YfcB0s1Lq/XC+qdXoM12RNKWp3h/tlHqxLW9aie+96n1L3jSDHGY3P+XWayEUlOUpOx0tvikk+3oGe94UsigmS7tCaqi7I0o2tYZQ6s1olRVl9faEfPvDViEf3weUenQfe+p9nqNVvc8ndPFNg+pN4Zuun8L6ppcNoSww7V2TiRWmymt3wHR/2ApTSHKJDVtgynO0wrQ3bIqCvvimTaOvuVIRq/imHEJZ8qb8QwrdC/UxeYLdD2r0L8umvW3Z429YavodqlDI7YeWRVthyjGK8n4sCSmjycSWkDKaTOy9UDw9Okt9vVDWmj7ny9rZVJ+hfFNfk8nII4tulZ7QNcomE1tnaW34QKPPTSb0PXh6oSxsesa86UVCKMaBco8sMOUQBsM2mBp6UztMq+m9vqm1Zc8w+pI3ZaN/wbwpQqjS6AMNUtOXmn5Pa/rAqBj9ZgjFbKxyU+7OUjH6ak2MI0OoLgqpx685eqFEIcWroijpiWH0kbel9nVTnHLiVU8kIeWTnoBNJSHVZFMDppKQYt/UEkJxuuJINvX2QiHS73lC6lZl0fwNS0KqQ0IKGH1+WUve1DTpojddqfLXGWXRA5/RRxVKQqim0ZcQ6qww9YZQEPKJ3rQJU8M3bYn09Rn29D5q6WzTlfrDmt7nE5QKxb84T5lc5v4PxNZcjy+z/7e+1BlgKn36TpieIYSSSN9n9GHxg0T6bDVRhLvyYmkLm+oHtLMpKI7JEivyeYulSqtoWziSrlHSZU+LpfyUoSN9VKFAqAihpArVkjcNxaaMQYn0O0T6EJsGYVP6mcFFa2NTg209NX2bLNqo6fsWNffW9K3SE779dumJPkOxKcyFcxleWdRcAdG1Ip83b6pa9lCFSgssZys1fVtNX6pQjvT+GRVSby+La8ubGkI+H5uG0psavunRbCohlC+EQpjf8yrUkUY/FEyPNvo0AeIj8U07+KbA6HSujD7QIEbfZvRDhVACU9022WUNKaXel+Ukap2lSiHFEV67kM9g06Z6X9L7UVzfF+rIRc2BUbWoeUg2tTZAMw6Cq/e9TSai3le7m3VpMrmgeh9s2vMqlCikyqzeXp9+vVgad9kXqky9ccEV2OQ5+t8ADd9UIv1DiqUS6UOyn54rIQWYBtm+TLturRvu1MZPv+oJT2/ds7S26gnpPmq+qax6Um6MWi51Qm+yD6uehPZNrTV99k3JJ2rC1OgsvdWEFL2BG0pIBd1wRwn5Am9fZoUpN9K3wLRHffpnkJ60pfcZyVRxbvqmteGb79PHSrxBI30rTIVNGWSS3u+Q3lc1fWHTmm/aLW+qf2cnEfIJm/qKpTD6Uiw9JNLXQdrhCima4IZ806BbRHxMtgJTgWmZmu3vGlKqZU+KpQ2jzwktKZZSrKtzU84Nd4IuwwuMhpZFS7H0dlv22HNBk0lQmMLiq0hfFudZLqTJpL9GH5H+RapQnJAS6Yk0QEdJ5oz0s+IObHoR35Sdv5b0vrFFhE164t0igqeXYim9CWhLrnuLCMBUtoi4SKQv6f0fyKJh9EW9LzDte0IKMJU9SwWmVwBT2WWvCVNWxpynT7+tWMrpnhbpSW34QOkJu650if5G+vBNZ9s/kJ5gq4WbbNkLtZyEXtHi8GKp+KY/8E3/Bw==\u0001";
		try {
			MDEProtocolFWDInfoMessage fwdInfoMsg = (MDEProtocolFWDInfoMessage) MDEProtocolFWDInfoMessage.parse(mdeMessageString);
			System.out.println(fwdInfoMsg.getFwdInfo());
		} catch(Exception e) {
		}

	}
}
