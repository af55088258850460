package go.share.edocument.security.util;

public class Copyright {
	
	int VERSION[] = {1,1,0,0};
	int RELEASE[] = {2012,11,26};
	
    public static String notice()
    {
        StringBuffer buf = new StringBuffer();
        
        // Each appended piece ends in its own newline, and the bare "\n" appends make the blank
        // lines between sections.
        buf.append("*** COPYRIGHT NOTICES ***" + "\n");
        buf.append("\n");        
        buf.append("본 암호 라이브러리의 일부 또는 전체를 (주)예시보안의 동의없이" + "\n");
        buf.append("복사, 수정, 역컴파일, 다른 언어로의 변환, 사용 및 배포하는것을" + "\n");
        buf.append("금지합니다." + "\n");
        buf.append("\n");      
        buf.append("Version      : jaki 1.10b" + "\n");
        buf.append("Last Update  : 2005/05/31" + "\n");
        buf.append("Author       : Hong Gil Dong, Lee Min Su" + "\n");
        buf.append("Contact us   : 82-2-0000-0000" + "\n");
        buf.append("\n"); 
        buf.append("Copyright (c) 2005, Examplesec co.,ltd. All rights reserved.\n\n");
        
        return buf.toString();
    }
}
