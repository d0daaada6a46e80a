/*
 * Maps a Unidade Gestora row in TCE.Codigo_UGestora with a caller-assigned id, a code of up to 6
 * characters and a description of up to 150. A UG built through the three-argument constructor
 * starts not released (liberada false), and setLiberada later changes the flag while firing a
 * property change. The longer constructor also records the starting month and year and sets the
 * reference month to the starting month. The administration and decentralization types are
 * optional lazy many-to-one links with getters only. Equality and hashing use only the id.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Código de Unidade Gestora do banco principal (tabela TCE.CODIGO_UGESTORA): as UGs que vêm do UG.zip,
 * liberadas (liberada = true) quando o usuário as cadastra na tela de Login. Também é copiada para o banco
 * de cada UG. O id é atribuído (vem no arquivo .dat e o Login insere a UG 10000 por SQL nativo).
 */
@Entity
@Table(name = "Codigo_UGestora", schema = "TCE")
public class CodigoUGestora extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This id has no generation strategy, so the caller must set it before persisting. Two
     * instances with the same id count as one in sets and maps.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "id_CodUGestora", nullable = false)
    private Integer idCodUGestora;
    @NotEmpty(message = "O código da Unidade Gestora é de preenchimento obrigatório.")
    @Length(max = 6, message = "O código da Unidade Gestora pode ter no máximo 6 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_UGestora", nullable = false, length = 6)
    private String codigoUG;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 150, message = "A descrição pode ter no máximo 150 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_UGestora", nullable = false, length = 150)
    private String descricao;
    // Situação da UG no Sagres Desktop: liberada (true) ou ainda não cadastrada pelo usuário (false).
    @Column(name = "st_Situacao")
    private Boolean liberada;
    /**
     * Month and year are stored as nullable Short columns, and nothing here checks their range.
     */
    @Column(name = "dt_MesInicial")
    private Short mesInicial;
    @Column(name = "dt_AnoInicial")
    private Short anoInicial;
    @Column(name = "dt_MesReferencia")
    private Short mesReferencia;
    @Length(max = 50, message = "O serial pode ter no máximo 50 caracteres.")
    @Column(name = "nu_Serial", length = 50)
    private String serial;
    // Chave UUID gravada quando o banco da UG é criado (trava da base).
    @Column(name = "UUID", length = 36)
    private String uuid;
    /**
     * Lazy link: loading a UG does not load its TipoAdministracao until the getter first reaches
     * it. The column is nullable, so the getter may return null.
     */
    @JoinColumn(name = "id_TipoAdministracao", referencedColumnName = "id_TipoAdministracao", nullable = true)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoAdministracao tipoAdministracao;
    @JoinColumn(name = "id_TipoDescentralizacao", referencedColumnName = "id_TipoDescentralizacao", nullable = true)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDescentralizacao tipoDescentralizacao;

    public CodigoUGestora() {
    }

    /**
     * Starts liberada at FALSE. The no-argument constructor leaves it null, so code that reads
     * getLiberada must handle null, TRUE and FALSE.
     */
    public CodigoUGestora(Integer idCodUGestora, String codigoUG, String descricao) {
        this.idCodUGestora = idCodUGestora;
        this.codigoUG = codigoUG;
        this.descricao = descricao;
        this.liberada = Boolean.FALSE;
    }

    public CodigoUGestora(Integer idCodUGestora, String codigoUG, String descricao, Short mesInicial, Short anoInicial,
            TipoAdministracao tipoAdministracao, TipoDescentralizacao tipoDescentralizacao) {
        this(idCodUGestora, codigoUG, descricao);
        this.mesInicial = mesInicial;
        this.anoInicial = anoInicial;
        // The reference month starts equal to the initial month: for example, mesInicial 3 gives
        // mesReferencia 3. setMesReferencia can move it afterwards.
        this.mesReferencia = mesInicial;
        this.tipoAdministracao = tipoAdministracao;
        this.tipoDescentralizacao = tipoDescentralizacao;
    }

    public Integer getIdCodUGestora() {
        return idCodUGestora;
    }

    public void setIdCodUGestora(Integer idCodUGestora) {
        this.idCodUGestora = idCodUGestora;
    }

    public String getCodigoUG() {
        return codigoUG;
    }

    public void setCodigoUG(String codigoUG) {
        String oldValue = this.codigoUG;
        this.codigoUG = codigoUG;
        // Only the setters that call changeSupport notify listeners. Setters without that call,
        // such as setMesInicial, setSerial or setUuid, change the value silently.
        changeSupport.firePropertyChange("codigoUG", oldValue, codigoUG);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String oldValue = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    public Boolean getLiberada() {
        return liberada;
    }

    public void setLiberada(Boolean liberada) {
        Boolean oldValue = this.liberada;
        this.liberada = liberada;
        changeSupport.firePropertyChange("liberada", oldValue, liberada);
    }

    public Short getMesInicial() {
        return mesInicial;
    }

    public void setMesInicial(Short mesInicial) {
        this.mesInicial = mesInicial;
    }

    public Short getAnoInicial() {
        return anoInicial;
    }

    public void setAnoInicial(Short anoInicial) {
        this.anoInicial = anoInicial;
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public TipoAdministracao getTipoAdministracao() {
        return tipoAdministracao;
    }

    public TipoDescentralizacao getTipoDescentralizacao() {
        return tipoDescentralizacao;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdCodUGestora() != null ? getIdCodUGestora().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CodigoUGestora)) {
            return false;
        }
        CodigoUGestora other = (CodigoUGestora) object;
        // The result is false when only this id is null or when the ids differ. Two UGs with null
        // ids compare equal and hash to 0.
        if ((this.getIdCodUGestora() == null && other.getIdCodUGestora() != null) || (this.getIdCodUGestora() != null && !this.getIdCodUGestora().equals(other.getIdCodUGestora()))) {
            return false;
        }
        return true;
    }

    // Texto exibido na caixa de seleção de UG da tela de Login.
    @Override
    public String toString() {
        // For example, code "123456" with description "Prefeitura" gives "123456 - Prefeitura". A
        // null field shows as "null".
        return this.getCodigoUG() + " - " + this.getDescricao();
    }

}
